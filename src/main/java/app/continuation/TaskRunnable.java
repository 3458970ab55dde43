package app.continuation;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.ResultListListener;
import app.carousel.CarouselObserver;
import app.color.TypedArrayHelper;
import app.crop.CropSession;
import app.diff.DiffJob;
import app.dispatch.DeferredTask;
import app.executor.ExecutorThread;
import app.font.FontLoadRequest;
import app.function.ValueConsumer;
import app.handler.HandlerDispatcher;
import app.listdiff.DiffCallback;
import app.loader.LoadTask;
import app.loader.TaskStatus;
import app.mealdetail.ImagePickCallback;
import app.recreate.RecreationCallbacks;
import app.recreate.Recreator;
import app.recycler.BatchingUpdates;
import app.recycler.Diagonal;
import app.recycler.DiffResult;
import app.recycler.ListDiffer;
import app.recycler.PostponedUpdate;
import app.recycler.RecyclerAdapter;
import app.register.model.RegisterFlow;
import app.register.model.RegisterStep;
import app.requests.ViewDrawListener;
import app.scope.QueuedDispatcher;
import app.startup.StartupTracker;
import app.store.StoreListener;
import app.survey.SurveyPagerAdapter;
import app.survey.SurveyQuestionFragment;
import app.survey.SurveyState;
import app.threads.ThreadChecks;
import app.ixdato.ui.ActionCallback;
import app.ixdato.ui.EmailConfirmationFragment;
import app.ixdato.ui.FragmentTabAdapter;
import app.ixdato.ui.PageChangeListener;
import app.ixdato.ui.ResultCallback;
import app.util.StringUtils2;
import coroutine.context.EmptyContext;

import com.a2t.a2tlib.content.ProgressDialogFactory;
import com.a2t.a2tlib.tools.ArgumentCallback;
import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.CropActivity;
import com.pelrolor.ixdato.ForgetPasswordActivity;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.surveys.SurveyActivity;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;
import com.gtomato.android.ui.widget.CarouselView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/** Runnable whose work is chosen by {@code kind}; each case acts on its payload and target. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 20 have their own case; any other value takes the
     * default path.
     */
    public final int kind;
    /**
     * Not final because case 3 replaces it with each next queued task.
     */
    public Object payload;
    public final Object target;

    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Payload and target are cast by kind, so a wrong pairing throws ClassCastException here.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResumableTask) this.target).resumeOn((LoopDispatcher) this.payload);
                return;
            case 1:
                ((ResumableTask) this.target).resumeOn((HandlerDispatcher) this.payload);
                return;
            case 2:
                // The observer is unregistered and r0 is called with the position only when b1
                // accepts that position.
                DeferredTask deferred = (DeferredTask) ((CarouselObserver) this.target).owner;
                int position = ((CarouselView) deferred.target).S0.a1();
                if (((CarouselView) deferred.target).S0.b1(position)) {
                    RecyclerAdapter adapter = ((CarouselView) deferred.target).getAdapter();
                    CarouselObserver observer = (CarouselObserver) this.payload;
                    adapter.observable.unregisterObserver(observer);
                    ((CarouselView) deferred.target).r0(position);
                }
                return;
            case 3:
                QueuedDispatcher queued = (QueuedDispatcher) this.target;
                BaseDispatcher dispatcher = queued.dispatcher;
                int processed = 0;
                // Run queued tasks; after 16 of them, hand back to the dispatcher if it needs a dispatch.
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        // A failing task goes to the exception handler and does not stop the rest
                        // of the queue.
                        WeightHistoryFragment.handleException(EmptyContext.INSTANCE, th);
                    }
                    Runnable next = queued.nextTask();
                    // The queue is drained, so return without dispatching again.
                    if (next == null) {
                        return;
                    }
                    // Stored in payload so a later dispatch resumes with this task.
                    this.payload = next;
                } while (++processed < 16 || !dispatcher.isDispatchNeeded(queued));
                dispatcher.dispatch(queued, this);
                return;
            case 4:
                FontLoadRequest request = (FontLoadRequest) this.payload;
                Typeface typeface = (Typeface) this.target;
                TypedArrayHelper typefaceTarget = (TypedArrayHelper) request.callback;
                // The callback may be null, in which case the typeface is dropped.
                if (typefaceTarget != null) {
                    typefaceTarget.applyTypeface(typeface);
                }
                return;
            case 5:
                ((ValueConsumer) this.payload).accept(this.target);
                return;
            case 6:
                ExecutorThread executorThread = (ExecutorThread) this.target;
                // With preventNetwork set, StrictMode ends the process on any network access from
                // this thread.
                if (executorThread.preventNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable th) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        return;
                    }
                    return;
                }
            case 7:
                BillingConnection client = (BillingConnection) this.payload;
                ResultListListener listener = (ResultListListener) this.target;
                // Reports the failure with codes 24 and 9, then passes the same outcome to the
                // listener.
                BillingOutcome failure = BillingOutcomes.FAILED;
                client.reportResult(24, 9, failure);
                listener.onResult(failure, zzco.zzl());
                return;
            case 8:
                Future future = (Future) this.payload;
                // Acts only while the task is still running. It cancels with interruption, logs,
                // then runs the timeout task if one was given.
                if (!future.isDone() && !future.isCancelled()) {
                    Runnable timeoutTask = (Runnable) this.target;
                    future.cancel(true);
                    zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
                    if (timeoutTask != null) {
                        timeoutTask.run();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                BillingConnection client2 = (BillingConnection) this.payload;
                StoreListener listener2 = (StoreListener) this.target;
                BillingOutcome failure2 = BillingOutcomes.FAILED;
                // Same failure path as case 7, but with code 7 and a new empty list for the store
                // listener.
                client2.reportResult(24, 7, failure2);
                listener2.onQueryResult(failure2, new ArrayList());
                return;
            case 10:
                BillingConnection billingClient = (BillingConnection) this.payload;
                BillingOutcome billingResult = (BillingOutcome) this.target;
                // Purchase updates go to the broadcast listener with a null list. When no listener
                // is set, the update is only logged.
                if (billingClient.broadcastManager.listener != null) {
                    ((StoreListener) billingClient.broadcastManager.listener).onPurchaseUpdate(billingResult, null);
                    return;
                } else {
                    zze.zzl("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 11:
                ForgetPasswordActivity forgotPasswordFragment = (ForgetPasswordActivity) this.target;
                // No fragment is added while the activity is finishing or destroyed.
                if (!forgotPasswordFragment.isFinishing() && !forgotPasswordFragment.isDestroyed()) {
                    androidx.fragment.app.FragmentManager fragmentManager = forgotPasswordFragment.getSupportFragmentManager();
                    androidx.fragment.app.a_2 ft = StringUtils2.beginTransaction(fragmentManager, fragmentManager);
                    int containerId = forgotPasswordFragment.container.getId();
                    String email = (String) this.payload;
                    Bundle args = new Bundle();
                    // The address is passed under the "email" key.
                    args.putString("email", email);
                    EmailConfirmationFragment emailConfirmationFragment = new EmailConfirmationFragment();
                    emailConfirmationFragment.setArguments(args);
                    ft.e(emailConfirmationFragment, containerId);
                    ft.h(false);
                    return;
                }
                return;
            case 12:
                List registerSteps = (List) this.payload;
                OnBoardingActivity registerActivity = (OnBoardingActivity) this.target;
                try {
                    RegisterFlow.INSTANCE.pager = registerActivity.viewPager;
                    FragmentTabAdapter registrationFragmentPagerAdapter = new FragmentTabAdapter(registerActivity.getSupportFragmentManager());
                    registrationFragmentPagerAdapter.fragments.addAll(registerSteps);
                    registerActivity.viewPager.setAdapter(registrationFragmentPagerAdapter);
                    // Swiping is off, so only code changes the step.
                    registerActivity.viewPager.setSwipePagingEnabled(false);
                    registerActivity.viewPager.addOnPageChangeListener(new PageChangeListener(this, 0));
                    // If the pager is already at 0, setCurrentItem(0) below changes no page. So
                    // the first step's onShown and screen tracking run here.
                    if (registerActivity.viewPager.getCurrentItem() == 0) {
                        ((RegisterStep) registerSteps.get(0)).onShown();
                        IxdatoApplication.trackScreenDetail("Register" + StringUtils.capitalize(((RegisterStep) registerSteps.get(0)).getScreenName()), null, true);
                    }
                    registerActivity.viewPager.setCurrentItem(0);
                    OnBoardingActivity.updateProgress(registerActivity, 0);
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
            case 13:
                StartupTracker viewTraversalManager = StartupTracker.getInstance();
                ThreadChecks.assertMainThread();
                // Marks the first draw and flags the owner as drawn. It then detaches the one-shot
                // draw listener and clears pending callbacks.
                AtomicBoolean atomicBoolean = viewTraversalManager.firstDraw;
                atomicBoolean.set(true);
                ((ViewDrawListener) this.target).owner.drawn = true;
                View decorView = ((ViewDrawListener) this.target).decorView;
                ViewDrawListener viewDrawListener = (ViewDrawListener) this.payload;
                decorView.getViewTreeObserver().removeOnDrawListener(viewDrawListener);
                ((ViewDrawListener) this.target).owner.callbacks.clear();
                return;
            case 14:
                Bitmap bitmap = (Bitmap) this.payload;
                ArgumentCallback callback = CropSession.resultCallback;
                // The crop callback is optional; the progress dialog is dismissed either way.
                if (callback != null) {
                    callback.done(bitmap);
                }
                ProgressDialogFactory.dismiss((ProgressDialog) ((ResultCallback) this.target).progressDialog);
                return;
            case 15:
                LoadTask loadTask = (LoadTask) this.target;
                Object loadResult = this.payload;
                // A cancelled task still delivers its result through the cancel path. Either way
                // the task ends FINISHED.
                if (loadTask.cancelled.get()) {
                    loadTask.loader.dispatchOnCancelled(loadTask, loadResult);
                } else {
                    loadTask.loader.dispatchOnLoadComplete(loadTask, loadResult);
                }
                loadTask.status = TaskStatus.FINISHED;
                return;
            case 16:
                ImagePickCallback fragment = (ImagePickCallback) ((ActionCallback) this.target).target;
                Intent intent = new Intent(fragment.activity, CropActivity.class);
                // The bitmap is handed over through a static field before the crop screen starts.
                CropSession.sourceBitmap = (Bitmap) this.payload;
                fragment.fragment.startActivity(intent);
                CropSession.pendingAction = new ActionCallback(this, 15);
                return;
            case 17:
                DiffJob diffJob = (DiffJob) this.target;
                ListDiffer differ = (ListDiffer) diffJob.differ;
                // Applies the result only if no newer diff was submitted since; stale results are
                // dropped.
                if (differ.maxGeneration == diffJob.generation) {
                    List newList = (List) diffJob.newList;
                    DiffResult result = (DiffResult) this.payload;
                    // The new list becomes current before any update callback fires. The read-only
                    // view wraps the same list.
                    differ.list = newList;
                    differ.readOnlyList = Collections.unmodifiableList(newList);
                    DiffCallback updateCallback = differ.updateCallback;
                    int[] oldStatuses = result.oldStatuses;
                    ArrayList diagonals = result.diagonals;
                    int currentSize = result.oldSize;
                    DiffCallback diffCallback = result.callback;
                    // Merges adjacent operations of the same kind into single callbacks until
                    // flush.
                    BatchingUpdates batching = new BatchingUpdates(updateCallback);
                    // Holds move ends whose matching end has not been reached yet.
                    ArrayDeque postponed = new ArrayDeque();
                    int newPos = result.newSize;
                    int oldPos = currentSize;
                    // Walk the diagonals from the end, replaying removals, insertions, moves and changes.
                    for (int diagonalIndex = diagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
                        Diagonal diagonal = (Diagonal) diagonals.get(diagonalIndex);
                        int startX = diagonal.x;
                        int size = diagonal.size;
                        int endX = startX + size;
                        int startY = diagonal.y;
                        int endY = startY + size;
                        while (oldPos > endX) {
                            oldPos--;
                            int status = oldStatuses[oldPos];
                            // The low four bits are flags and the higher bits are the matching
                            // position in the other list. Bits 4 and 8 mark a move, and bit 4 also
                            // marks a change. Example: 0x34 gives flags 4 and other position 3.
                            if ((status & 0xc) != 0) {
                                int otherPos = status >> 4;
                                PostponedUpdate update = DiffResult.takePostponed(postponed, otherPos, false);
                                if (update != null) {
                                    // Positions are kept from the end because items are walked
                                    // back to front. With currentSize 10 and a stored position of
                                    // 2, the item now sits at index 7.
                                    int movedTo = currentSize - update.currentPosition - 1;
                                    batching.move(oldPos, movedTo);
                                    if ((status & 4) != 0) {
                                        diffCallback.changePayload(oldPos, otherPos);
                                        batching.change(movedTo, 1);
                                    }
                                } else {
                                    // The other end is not seen yet, so the removal is stored with
                                    // its distance from the end. Edits made before it then do not
                                    // shift it.
                                    postponed.add(new PostponedUpdate(oldPos, true, currentSize - oldPos - 1));
                                }
                            } else {
                                // An old item with no match is removed, and the list shrinks.
                                batching.remove(oldPos, 1);
                                currentSize--;
                            }
                        }
                        while (newPos > endY) {
                            newPos--;
                            int status = result.newStatuses[newPos];
                            if ((status & 0xc) != 0) {
                                int otherPos = status >> 4;
                                PostponedUpdate update = DiffResult.takePostponed(postponed, otherPos, true);
                                if (update == null) {
                                    // Stores the insertion point as currentSize - oldPos, counted
                                    // from the end.
                                    postponed.add(new PostponedUpdate(newPos, false, currentSize - oldPos));
                                } else {
                                    batching.move(currentSize - update.currentPosition - 1, oldPos);
                                    if ((status & 4) != 0) {
                                        diffCallback.changePayload(otherPos, newPos);
                                        batching.change(oldPos, 1);
                                    }
                                }
                            } else {
                                // A new item with no match is inserted at the current old position
                                // and grows the list.
                                batching.insert(oldPos, 1);
                                currentSize++;
                            }
                        }
                        int x = startX;
                        int y = startY;
                        for (int offset = 0; offset < size; offset++) {
                            // Inside a diagonal both sides match; flag value 2 marks a matched
                            // item whose contents changed.
                            if ((oldStatuses[x] & 0xf) == 2) {
                                diffCallback.changePayload(x, y);
                                batching.change(x, 1);
                            }
                            x++;
                            y++;
                        }
                        // The next diagonal's tail ends where this one started.
                        newPos = startY;
                        oldPos = startX;
                    }
                    // Pending batched operations are sent before listeners are told the list
                    // changed.
                    batching.flush();
                    differ.onCurrentListChanged();
                }
                return;
            case 18:
                List questionFragments = (List) this.payload;
                SurveyActivity activity = (SurveyActivity) this.target;
                try {
                    SurveyState.INSTANCE.pager = activity.viewPager;
                    IxdatoApplication.trackScreenDetail("PersonalizationFormQuestion", null, true);
                    SurveyPagerAdapter adapter = new SurveyPagerAdapter(activity, activity.getSupportFragmentManager());
                    // The progress maximum equals the number of questions.
                    activity.stepProgressBar.setMax(questionFragments.size());
                    adapter.fragments.addAll(questionFragments);
                    activity.viewPager.setAdapter(adapter);
                    activity.viewPager.setSwipePagingEnabled(false);
                    activity.viewPager.addOnPageChangeListener(new PageChangeListener(this, 3));
                    // Same reason as in case 12: at item 0, setCurrentItem(0) changes no page, so
                    // the first question is advanced here.
                    if (activity.viewPager.getCurrentItem() == 0) {
                        ((SurveyQuestionFragment) questionFragments.get(0)).onPageAdvanced();
                    }
                    activity.viewPager.setCurrentItem(0);
                    // 0 is View.VISIBLE.
                    activity.continueView.setVisibility(0);
                    // Integer division: if c() returns 7 this is 14. A zero count throws
                    // ArithmeticException, which is caught below.
                    int progressStep = 100 / activity.viewPager.getAdapter().c();
                    return;
                } catch (Exception e) {
                    Timber.e(e);
                    return;
                }
            case 19:
                ((RecreationCallbacks) this.payload).activity = this.target;
                return;
            case 20:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            default:
                // Stops the activity by reflection, preferring the method that also takes a reason
                // string.
                Object token = this.target;
                Object receiver = this.payload;
                try {
                    if (Recreator.stopWithReason != null) {
                        Recreator.stopWithReason.invoke(receiver, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        Recreator.stopActivity.invoke(receiver, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Other runtime exceptions are swallowed and other Throwables are
                    // logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
        }
    }

    /**
     * Same result as the first constructor, with the arguments in a different order.
     */
    public TaskRunnable(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
