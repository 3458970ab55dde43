/*
 * Base fragment that hosts a stack of StackedFragment screens in its child FragmentManager and
 * keeps the host activity's toolbar in step with it. The stack list mirrors committed screens so
 * each can be told when it is covered or revealed; pushFragment, handleBack, popFragment and
 * clearBackStack move the list and the child back stack together. A BackStackListener calls
 * updateToolbar on every back stack change. Subclasses supply the root screen, the empty title and
 * the onStackChanged and isRootScreen hooks, and the host activity must be a HomeActivity.
 */
package app.base;

import app.util.StringUtils2;
import app.ixdato.ui.DeepLinkTask;
import app.ixdato.ui.ToolbarActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.home.HomeActivity;

import java.util.ArrayList;

public abstract class NestedStepFragment extends StackedFragment {

    /**
     * Screens in commit order with the top last, including the root, which gets no back stack
     * entry because it is pushed with a null tag.
     */
    public final ArrayList stack = new ArrayList();
    /**
     * Last title set by showTitle, reapplied by updateToolbar while entries are on the back stack.
     */
    public String title;
    /**
     * Set in onAttach and null before it; handleBack and clearBackStack check for that.
     */
    public FragmentManager childManager;
    public final int containerId = R.id.container;
    /**
     * Read from isRootScreen inside the base constructor, before subclass fields are set, so the
     * override must not depend on them.
     */
    public final boolean showsBackArrow;
    public final boolean supportsBack = true;
    /**
     * The same rule holds for getEmptyTitleRes, which is also called before subclass fields are
     * set.
     */
    public final int emptyTitleRes = getEmptyTitleRes();

    public NestedStepFragment() {
        showsBackArrow = isRootScreen();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.childManager = getChildFragmentManager();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        FragmentManager fragmentManager = getChildFragmentManager();
        // On recreation, every saved entry is popped and every restored child removed before the
        // fresh root is pushed.
        if (bundle != null) {
            // The restored screens are dropped: the subclass fields and the stack list only know
            // the root created below.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                transaction.remove(restored);
            }
            transaction.commitNow();
        }
        // Registered before the root is pushed; the root has no back stack tag, so it stays under
        // every entry and back can never pop it.
        BackStackListener backStackListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        pushFragment(createRootFragment(), null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.nested_step_fragment, viewGroup, false);
    }

    public abstract int getEmptyTitleRes();

    public abstract String getFragmentTag();

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled, and false is returned even then, so the event is not
        // marked consumed.
        if (menuItem.getItemId() == android.R.id.home) {
            handleBack();
        }
        return false;
    }

    public void resetStack() {
        // DoneAction kind 0 runs pending child transactions and then onStackChanged once the stack
        // is cleared.
        clearBackStack(new DoneAction(this, 0));
    }

    public abstract StackedFragment createRootFragment();

    public abstract boolean isRootScreen();

    public abstract void onStackChanged();

    /**
     * Returns false when changes can't be applied, no manager is attached, the back stack is
     * empty, or the manager throws IllegalStateException. With one entry the pop is immediate and
     * onStackChanged runs before the list is trimmed. If that pop throws IllegalArgumentException,
     * an async pop is queued and DeepLinkTask mode 3 is posted to the main thread. With more
     * entries, as with root plus 3, the top pops asynchronously and the list drops from 4 screens
     * to 3.
     */
    public final boolean handleBack() {
        if (!canApplyChanges() || this.childManager == null) {
            return false;
        }
        try {
            if (this.childManager.getBackStackEntryCount() == 1) {
                try {
                    this.childManager.popBackStackImmediate();
                    onStackChanged();
                    popFragment();
                    return true;
                } catch (IllegalArgumentException e) {
                    this.childManager.popBackStack();
                    new Handler(Looper.getMainLooper()).post(new DeepLinkTask(this, 3));
                    return true;
                }
            }
            if (this.childManager.getBackStackEntryCount() == 0) {
                return false;
            }
            this.childManager.popBackStack();
            popFragment();
            return true;
        } catch (IllegalStateException ignored) {
            return false;
        }
    }

    /**
     * Each pass pops everything inclusive, so later passes find an empty stack. The list is
     * cleared and doneAction runs even when no pop was possible.
     */
    public final void clearBackStack(DoneAction doneAction) {
        if (canApplyChanges() && this.childManager != null) {
            int size = this.childManager.getBackStackEntryCount();
            for (int i = 0; i < size; i++) {
                try {
                    this.childManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (IllegalArgumentException e)  {
                    this.childManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
        this.stack.clear();
        if (doneAction != null) {
            doneAction.done();
        }
    }

    /**
     * Drops the top screen and tells the new top it is revealed; an empty list is left as it is.
     */
    public final void popFragment() {
        ArrayList arrayList = this.stack;
        if (arrayList.size() > 0) {
            arrayList.remove(arrayList.size() - 1);
            if (arrayList.size() > 0) {
                ((StackedFragment) arrayList.get(arrayList.size() - 1)).onStackRevealed();
            }
        }
    }

    public final void showTitle(int i) {
        this.title = getString(i);
        // The title is kept even when no activity is attached, so updateToolbar can apply it
        // later.
        ToolbarActivity toolbarActivity = (HomeActivity) getActivity();
        if (toolbarActivity != null) {
            toolbarActivity.setTitle(this.title);
        }
    }

    /**
     * With no entries and no back arrow, the bar is hidden fully. A root screen with no entries
     * keeps the bar visible but not shown and sets emptyTitleRes when it is non-zero. With
     * entries, the bar is shown and a non-empty saved title is reapplied.
     */
    public final void updateToolbar() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity != null) {
            int size = this.childManager.getBackStackEntryCount();
            if (size <= 0 && !this.showsBackArrow) {
                homeActivity.setActionBarShown(false);
                homeActivity.setActionBarVisible(false);
                return;
            }
            homeActivity.setActionBarVisible(true);
            if (size == 0) {
                homeActivity.setActionBarShown(false);
                int i = this.emptyTitleRes;
                if (i != 0) {
                    showTitle(i);
                    return;
                }
                return;
            }
            homeActivity.setActionBarShown(true);
            if (StringUtils.isNotEmpty(this.title)) {
                String str = this.title;
                ToolbarActivity toolbarActivity = (HomeActivity) getActivity();
                if (toolbarActivity != null) {
                    toolbarActivity.setTitle(str);
                }
            }
        }
    }

    public final void commitFragment(Integer num, StackedFragment stackedFragment, String str) {
        Fragment fragment = getParentFragment();
        // Nothing is committed while a parent fragment is detached, not added or has saved its
        // state, nor while the activity is finishing or destroyed; the list is then left
        // unchanged.
        if (fragment != null && (fragment.isDetached() || fragment.isStateSaved() || !fragment.isAdded())) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentTransaction commitFragmentInTransaction = createTransaction(num, stackedFragment, str);
            ArrayList arrayList = this.stack;
            try {
                // The screen joins the list only after the commit call returns, and the screen
                // beneath, if any, is told it is covered.
                commitFragmentInTransaction.commit();
                arrayList.add(stackedFragment);
                if (arrayList.size() >= 2) {
                    ((StackedFragment) arrayList.get(arrayList.size() - 2)).onStackCovered();
                }
            } catch (IllegalStateException ignored) {
                // Retry allowing state loss
                createTransaction(num, stackedFragment, str).commitAllowingStateLoss();
                // The state-loss retry uses a freshly built transaction and then updates the list
                // the same way as a normal commit.
                arrayList.add(stackedFragment);
                if (arrayList.size() >= 2) {
                    ((StackedFragment) arrayList.get(arrayList.size() - 2)).onStackCovered();
                }
            }
        }
    }

    /**
     * Adds the screen to container num with a fade; only a non-empty tag puts it on the back
     * stack, so a null or empty tag leaves it beneath later screens for good.
     */
    public final FragmentTransaction createTransaction(Integer num, StackedFragment stackedFragment, String str) {
        FragmentManager manager = this.childManager;
        FragmentTransaction transaction = StringUtils2.beginTransaction(manager, manager);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.add(num.intValue(), stackedFragment);
        if (!StringUtils.isNotEmpty(str)) {
            return transaction;
        }
        transaction.addToBackStack(str);
        return transaction;
    }

    /**
     * Every screen goes into R.id.container, and the tag decides whether back can remove it.
     */
    public final void pushFragment(StackedFragment stackedFragment, String str) {
        commitFragment(this.containerId, stackedFragment, str);
    }

}
