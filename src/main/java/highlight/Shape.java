package highlight;

/**
 * The shape of the lit area of a tutorial highlight (Spotlight overlay, app/transition): the
 * TransitionParams of a step carry it with the point it is centred on.
 */
public interface Shape {
}
