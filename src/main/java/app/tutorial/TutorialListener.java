package app.tutorial;

import app.transition.TransitionParams;

/**
 * Told when a tutorial step (one highlighted target) is shown and when it is left.
 */
public interface TutorialListener {
    void onStart(TransitionParams params);

    void onEnd(TransitionParams params);
}
