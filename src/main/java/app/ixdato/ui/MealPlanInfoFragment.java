/*
 * Shows a fixed list of ten meal categories, each with an icon, a name, a description and two
 * colors, in a RecyclerView, then logs a screen view. The list is rebuilt from resources and
 * literal colors on every onCreateView, and nothing else feeds it.
 */
package app.ixdato.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;

import app.base.StackedFragment;
import app.cards.MixedListAdapter;
import app.util.CategoryItem;

public class MealPlanInfoFragment extends StackedFragment {

	public RecyclerView mealPlanList;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_meal_plan_info, container, false);
		this.mealPlanList = view.findViewById(R.id.mealPlanList);
		// Items appear in the order they are added here.
		ArrayList<CategoryItem> items = new ArrayList<>();
		// Colors are #rrggbb strings; bakings and soups share the same pair.
		items.add(new CategoryItem(R.drawable.ic_label_snacks_beverages, R.string.category_25, R.string.category_25_description, "#d4ecff", "#82bde9"));
		items.add(new CategoryItem(R.drawable.ic_label_bakings, R.string.category_12, R.string.category_12_description, "#fffae7", "#e8d28c"));
		items.add(new CategoryItem(R.drawable.ic_label_breakfasts, R.string.category_breakfast, R.string.category_breakfast_description, "#f0dcc8", "#bc9570"));
		items.add(new CategoryItem(R.drawable.ic_label_lunches, R.string.category_lunch, R.string.category_lunch_description, "#ffecce", "#e3b877"));
		items.add(new CategoryItem(R.drawable.ic_label_appetizers, R.string.category_24, R.string.category_24_description, "#fdf1dd", "#cfa67c"));
		items.add(new CategoryItem(R.drawable.ic_label_desserts, R.string.category_26, R.string.category_26_description, "#ffe2ff", "#de89e8"));
		items.add(new CategoryItem(R.drawable.ic_label_dinners, R.string.category_dinner, R.string.category_dinner_description, "#fadbc7", "#ce9c71"));
		items.add(new CategoryItem(R.drawable.ic_label_midnight_snacks, R.string.category_11, R.string.category_11_description, "#ffd9d9", "#e26868"));
		items.add(new CategoryItem(R.drawable.ic_label_salads, R.string.category_23, R.string.category_23_description, "#e4ffd1", "#75c441"));
		items.add(new CategoryItem(R.drawable.ic_label_soups, R.string.category_21, R.string.category_21_description, "#fffae7", "#e8d28c"));
		FragmentActivity activity = this.getActivity();
		// The adapter gets the hosting activity, the item list and 0 as its third argument.
		MixedListAdapter mixedListAdapter = new MixedListAdapter(activity, items, 0);
		this.mealPlanList.setAdapter(mixedListAdapter);
		RecyclerView recyclerView = this.mealPlanList;
		// A LinearLayoutManager with default settings stacks the items vertically, one per row.
		recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
		// Runs on every onCreateView, so each new view of this screen logs again.
		IxdatoApplication.trackScreen("MyMealPlanInfo");
		return view;
	}
}
