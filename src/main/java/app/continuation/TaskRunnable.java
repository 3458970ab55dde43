/*
 * Runs one deferred UI action chosen by kind, casting the untyped payload and target to whatever
 * that case needs. The cases cover: passing the target to a Consumer, swapping in an email
 * confirmation screen, setting up the registration or survey pager, handing a cropped bitmap to a
 * stored callback, opening the crop screen, and unregistering lifecycle callbacks. The crop
 * hand-off between kinds 16 and 14 goes through the static bitmap and callback fields of
 * CropHolder. A payload or target of the wrong type for its kind fails with ClassCastException
 * when run.
 */
package app.continuation;

import android.view.View;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentTransaction;

import app.mealdetail.ImagePickCallback;
import app.register.model.RegisterFlow;
import app.register.model.RegisterStep;
import app.shared.CropHolder;
import app.survey.SurveyPagerAdapter;
import app.survey.SurveyState;
import app.survey.BaseQuestionFragment;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.EmailConfirmationFragment;
import app.ixdato.ui.FragmentTabAdapter;
import app.ixdato.ui.PageChangeListener;
import app.ixdato.ui.ResultCallback;
import app.util.StringUtils2;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.CropActivity;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.List;

import timber.log.Timber;

/** Runnable whose work is chosen by {@code kind}; each case acts on its payload and target. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Kinds 5, 11, 12, 14, 16, 18 and 20 have their own case; any
     * other value does nothing.
     */
    public final int kind;
    /**
     * Not final, unlike the other fields; each case casts it to a Consumer, String, List, Bitmap
     * or Application.
     */
    public Object payload;
    /**
     * For kinds 14 and 16 this is a callback wrapper, and its own payload or target field is what
     * gets used.
     */
    public final Object target;

    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((Consumer) this.payload).accept(this.target);
                return;
            case 11:
                ForgetPasswordActivity forgotPasswordFragment = (ForgetPasswordActivity) this.target;
                // The fragment swap is skipped once the activity is finishing or destroyed, so
                // nothing is shown on a screen that is going away.
                if (!forgotPasswordFragment.isFinishing() && !forgotPasswordFragment.isDestroyed()) {
                    androidx.fragment.app.FragmentManager fragmentManager = forgotPasswordFragment.getSupportFragmentManager();
                    FragmentTransaction ft = StringUtils2.beginTransaction(fragmentManager, fragmentManager);
                    int containerId = forgotPasswordFragment.container.getId();
                    String email = (String) this.payload;
                    Bundle args = new Bundle();
                    // The payload string reaches the confirmation fragment as its "email"
                    // argument.
                    args.putString("email", email);
                    EmailConfirmationFragment emailConfirmationFragment = new EmailConfirmationFragment();
                    emailConfirmationFragment.setArguments(args);
                    // replace removes the fragments already in the container before adding the
                    // confirmation fragment.
                    ft.replace(containerId, emailConfirmationFragment);
                    ft.commit();
                    return;
                }
                return;
            case 12:
                List registerSteps = (List) this.payload;
                OnBoardingActivity registerActivity = (OnBoardingActivity) this.target;
                // Any exception, including IndexOutOfBoundsException from an empty step list, is
                // logged with Timber and setup stops at the failing step.
                try {
                    // The pager is published on the shared RegisterFlow instance before the
                    // adapter is attached.
                    RegisterFlow.instance.pager = registerActivity.viewPager;
                    FragmentTabAdapter registrationFragmentPagerAdapter = new FragmentTabAdapter(registerActivity.getSupportFragmentManager());
                    registrationFragmentPagerAdapter.fragments.addAll(registerSteps);
                    registerActivity.viewPager.setAdapter(registrationFragmentPagerAdapter);
                    registerActivity.viewPager.setSwipePagingEnabled(false);
                    registerActivity.viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
                    // A pager already on page 0 reports no page change for setCurrentItem(0), so
                    // the first step's onShown and tracking run here; the tracked name is
                    // "Register" plus the capitalized step key.
                    if (registerActivity.viewPager.getCurrentItem() == 0) {
                        ((RegisterStep) registerSteps.get(0)).onShown();
                        IxdatoApplication.trackScreenDetail("Register" + StringUtils.capitalize(((RegisterStep) registerSteps.get(0)).getKey()), null, true);
                    }
                    registerActivity.viewPager.setCurrentItem(0);
                    OnBoardingActivity.updateProgress(registerActivity, 0);
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
            case 14:
                Bitmap bitmap = (Bitmap) this.payload;
                // This is the static callback stored by kind 16; when it is null the bitmap is
                // dropped, but the dialog is still dismissed.
                ArgumentCallback callback = CropHolder.callback;
                if (callback != null) {
                    callback.done(bitmap);
                }
                // The target's payload field holds the progress dialog that gets closed.
                ProgressDialogFactory.dismiss((ProgressDialog) ((ResultCallback) this.target).payload);
                return;
            case 16:
                // The target wraps the picker, whose activity builds the intent and whose fragment
                // starts it.
                ImagePickCallback fragment = (ImagePickCallback) ((ActionCallback) this.target).target;
                Intent intent = new Intent(fragment.activity, CropActivity.class);
                // The bitmap travels through a static field rather than the intent, and it is set
                // before the crop activity starts.
                CropHolder.bitmap = (Bitmap) this.payload;
                fragment.fragment.startActivity(intent);
                // Stores an ActionCallback with code 15 around this runnable as the static crop
                // callback that kind 14 later reads.
                CropHolder.callback = new ActionCallback(this, 15);
                return;
            case 18:
                // An empty list makes get(0) below throw; the catch block logs it.
                List questionFragments = (List) this.payload;
                SurveyActivity activity = (SurveyActivity) this.target;
                try {
                    // The pager is published on the shared SurveyState before it is configured.
                    SurveyState.INSTANCE.pager = activity.viewPager;
                    IxdatoApplication.trackScreenDetail("PersonalizationFormQuestion", null, true);
                    SurveyPagerAdapter adapter = new SurveyPagerAdapter(activity, activity.getSupportFragmentManager());
                    // The progress bar's maximum equals the number of question fragments, for
                    // example 7 questions give a maximum of 7.
                    activity.stepProgressBar.setMax(questionFragments.size());
                    adapter.fragments.addAll(questionFragments);
                    activity.viewPager.setAdapter(adapter);
                    activity.viewPager.setSwipePagingEnabled(false);
                    activity.viewPager.addOnPageChangeListener(new PageChangeListener(this, 3));
                    // This handles the same page-0 case as kind 12: the first question gets
                    // onPageAdvanced directly, because setCurrentItem(0) would not trigger it.
                    if (activity.viewPager.getCurrentItem() == 0) {
                        ((BaseQuestionFragment) questionFragments.get(0)).onPageAdvanced();
                    }
                    activity.viewPager.setCurrentItem(0);
                    activity.continueView.setVisibility(View.VISIBLE);
                    // Integer division: if getCount() returns 7 this is 14. A zero count throws
                    // ArithmeticException, which is caught below.
                    int progressStep = 100 / activity.viewPager.getAdapter().getCount();
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
            case 20:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) this.target);
                return;
        }
    }

    /**
     * Sets the same three fields as the first constructor, taking them in target, payload, kind
     * order.
     */
    public TaskRunnable(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
