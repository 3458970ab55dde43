/*
 * Reacts only to page selection, with the position field choosing how owner is cast. Registration
 * pages call onShown on the step and log a screen named Register plus the step key; onboarding
 * also moves the activity's progress. Home pages set the title, make a NestedStepFragment page the
 * navigator's current fragment and rebuild the tabs. Survey pages advance the question and set the
 * step bar.
 */
package app.ixdato.ui;

import android.view.View;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.a2t.a2tlib.tools.StringUtils;
import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.OnBoardingActivity;
import com.pelrolor.ixdato.home.HomeActivity;
import com.pelrolor.ixdato.surveys.SurveyActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.NestedStepFragment;
import app.base.StackedFragment;
import app.continuation.TaskRunnable;
import app.prefs.AppPreferences;
import app.home.HomePagerAdapter;
import app.home.HomeRefreshTask;
import app.home2.FragmentNavigator;
import app.home2.HomeTabController;
import app.register.model.RegisterStep;
import app.survey.BaseQuestionFragment;

/**
 * Page-selection listener shared by four pagers; only onPageSelected reacts, and the other
 * callbacks do nothing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * A TaskRunnable holding the list in payload and the activity in target for case 0 and the
	 * survey case, the HomeActivity for case 1, and the step list itself for case 2.
	 */
	public final Object owner;

	// selects which pager this listener serves: onboarding, home, register or survey
	public final int position;

	public PageChangeListener(Object owner, int position) {
		this.position = position;
		this.owner = owner;
	}

	private void onTabStacked(int tabPosition) {
	}

	private void onTabReselected(int tabPosition) {
	}

	private void onTabUnselected(int tabPosition) {
	}

	private void onTabHidden(int tabPosition) {
	}

	private void onScrolledDown(float positionOffset, int positionOffsetPixels) {
	}

	private void onScrolledUp(float positionOffset, int positionOffsetPixels) {
	}

	private void onScrolledRight(float positionOffset, int positionOffsetPixels) {
	}

	private void onScrolledLeft(float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position2) {
		switch (this.position) {
		case 0: {
			TaskRunnable host = (TaskRunnable)this.owner;
			// The list index must match the pager index, so it needs one step per page in page
			// order.
			List<RegisterStep> list = (List<RegisterStep>)host.payload;
			(list.get(position2)).onShown();
			IxdatoApplication.trackScreenDetail("Register" + StringUtils.capitalize((list.get(position2)).getKey()), null, true);
			OnBoardingActivity.updateProgress((OnBoardingActivity)host.target, position2);
			break;
		}
		case 1: {
			HomeActivity activity = (HomeActivity)this.owner;
			HomeActivity activity2 = activity.activity;
			activity.setActionBarShown(false);
			activity.setActionBarShown(false);
			activity.setTitle(activity.getString(activity.tabTitleIds[position2]));
			Fragment item = ((HomePagerAdapter) activity.viewPager.getAdapter()).getItem(position2);
			// Only NestedStepFragment pages take over navigation: the old current fragment is told
			// it is covered before being replaced, then the toolbar updates and this tab's refresh
			// is posted to the main looper instead of run now.
			if (item instanceof NestedStepFragment) {
				NestedStepFragment nestedStepFragment = (NestedStepFragment) item;
				FragmentNavigator navigator = FragmentNavigator.instance;
				StackedFragment stackedFragment = navigator.fragment;
				if (stackedFragment != null)
					stackedFragment.onStackCovered();
				navigator.fragment = nestedStepFragment;
				nestedStepFragment.updateToolbar();
				new Handler(Looper.getMainLooper()).post(new HomeRefreshTask(position2));
				HomeTabController.instance.setupTabs(position2, activity2, activity.viewPager, activity.tabLayout);
			}
			// Selecting the recipe tab clears the stored badge flag, then rebuilds the tabs.
			if (position2 == HomeTabController.recipeTab) {
				AppPreferences.putBoolean("show_recipe_badge", false);
				HomeTabController.instance.setupTabs(position2, activity2, activity.viewPager, activity.tabLayout);
			}
			if (position2 == HomeTabController.chatTab)
				HomeTabController.instance.scheduleBadgeUpdate(0);
			break;
		}
		case 2: {
			// Here owner is the step list itself, and no progress is updated.
			ArrayList<RegisterStep> list = (ArrayList<RegisterStep>)this.owner;
			(list.get(position2)).onShown();
			IxdatoApplication.trackScreenDetail("Register" + StringUtils.capitalize((list.get(position2)).getKey()), null, true);
			break;
		}
		default: {
			TaskRunnable host = (TaskRunnable)this.owner;
			((BaseQuestionFragment)((List<BaseQuestionFragment>)host.payload).get(position2)).onPageAdvanced();
			SurveyActivity activity = (SurveyActivity)host.target;
			// The continue button is made visible on every page change.
			activity.continueView.setVisibility(View.VISIBLE);
			int progressPercentage = (position2 + 1) * 100 / activity.viewPager.getAdapter().getCount();
			int m = activity.viewPager.getAdapter().getCount();
			// Steps are 1-based: page 0 of 5 sets step 1 and the last page sets step 5.
			activity.stepProgressBar.setStep(position2 + 1);
			int m2 = (position2 + 1) / m;
			break;
		}
		}
	}
}
