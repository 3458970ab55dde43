/*
 * Click listener that navigates through the shared FragmentNavigator, either opening the meal plan
 * or pushing a history screen onto the navigator's current fragment under a fixed tag.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.View;

import app.base.NestedStepFragment;
import app.diet.ui.DietHistoryFragment;
import app.home2.FragmentNavigator;

/**
 * index picks the action. 0 does nothing, 1 and 2 open the meal plan, 3 to 6 open a history
 * screen, and any other value opens meal history.
 */
public final class HistoryClickListener implements View.OnClickListener {

	public final int index;

	public HistoryClickListener(int index) {
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		FragmentNavigator fragmentNavigator = FragmentNavigator.instance;
		switch (this.index) {
		case 0: {
			break;
		}
		case 1: {
			fragmentNavigator.openMealPlan(false);
			break;
		}
		case 2: {
			fragmentNavigator.openMealPlan(false);
			break;
		}
		case 3: {
			// Screens are pushed only when the navigator has a current fragment; with none the tap
			// does nothing. The diet history screen gets an empty arguments bundle, the others get
			// none.
			NestedStepFragment fragment = fragmentNavigator.fragment;
			if (fragment != null) {
				DietHistoryFragment fragment2 = new DietHistoryFragment();
				fragment2.setArguments(new Bundle());
				fragment.pushFragment(fragment2, "dietshistory");
			}
			break;
		}
		case 4: {
			NestedStepFragment fragment = fragmentNavigator.fragment;
			if (fragment != null)
				fragment.pushFragment(new FilesFragment(), "files");
			break;
		}
		case 5: {
			NestedStepFragment fragment = fragmentNavigator.fragment;
			if (fragment != null)
				fragment.pushFragment(new WeightHistoryFragment(), "weighthistory");
			break;
		}
		case 6: {
			NestedStepFragment fragment = fragmentNavigator.fragment;
			if (fragment != null)
				fragment.pushFragment(new PotassiumHistoryFragment(), "potassiumhistory");
			break;
		}
		default: {
			NestedStepFragment fragment = fragmentNavigator.fragment;
			if (fragment != null)
				fragment.pushFragment(new GalleryFragment(), "mealhistory");
			break;
		}
		}
	}
}
