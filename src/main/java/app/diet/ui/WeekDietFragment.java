/*
 * Shows one diet week as a vertical list of days, with a progress bar while the week loads from
 * the API. Views are built only while no root view is cached. The week is requested only until
 * WeekDetailCallback sets dataLoaded; after that, a rebuilt view reuses the existing adapter.
 * Arguments supply the base diet id, week number, optional start date and whether the week is the
 * user's own.
 */
package app.diet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.a2t.a2tlib.content.compat.A2TFragment;
import com.pelrolor.ixdato.api.APIHelper;

import app.base.UserSession;
import app.cards.DietDayAdapter;

import java.util.ArrayList;
import java.util.Date;

public class WeekDietFragment extends A2TFragment {

  public RecyclerView recyclerView;
  public ArrayList days;
  public DietDayAdapter adapter;
  public View rootView;
  public ProgressBar progressBar;
  public boolean dataLoaded;
  public Date initDate;
  public boolean myWeek;
  public LinearLayoutManager layoutManager;

  public WeekDietFragment() {
    this.dataLoaded = false;
    this.myWeek = false;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // onDestroyView clears rootView, so a returning fragment rebuilds its views here while keeping
    // dataLoaded and adapter.
    if(this.rootView == null) {
      this.rootView = inflater.inflate(2131492972, container, false);
      this.progressBar = this.rootView.findViewById(2131297012);
      this.recyclerView = this.rootView.findViewById(2131297011);
      this.recyclerView.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
      {
        this.days = new ArrayList();

        long initDateMillis =
                this.getArguments().getLong("init_date", -1);
        // An absent init_date reads as -1 and leaves initDate as it was, which is null on first
        // creation.
        if(initDateMillis > -1) {
          this.initDate = new Date(initDateMillis);
        }
        this.myWeek = this.getArguments().getBoolean("my_week", false);
        this.layoutManager = new LinearLayoutManager(this.getActivity());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemViewCacheSize(7);
      }

      if(!this.dataLoaded) {
        this.recyclerView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        int baseDietId = this.getArguments().getInt("base_diet_id");
        int weekNumber = this.getArguments().getInt("week_number");
        {
          // The callback fills days and adapter and sets dataLoaded; until then the list stays
          // hidden behind the progress bar.
          APIHelper.getInstance().getUserWeekDetails(UserSession.getUserId(), baseDietId, weekNumber, new WeekDetailCallback(this));
        }
      } else if(this.adapter != null) {
        this.recyclerView.setAdapter(this.adapter);
      }
    }

    return this.rootView;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    this.adapter = null;
    if(this.recyclerView != null) {
      // Detaching the adapter removes the list's reference to it before the fragment drops its
      // own.
      this.recyclerView.setAdapter(null);
      this.recyclerView = null;
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    this.rootView = null;
  }
}
