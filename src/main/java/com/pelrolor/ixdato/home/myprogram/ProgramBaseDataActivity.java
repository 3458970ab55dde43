/*
 * Shows either guides or challenges in one list, chosen by the "type" intent extra. onCreate binds
 * the views and attaches a ProgramStepAdapter over the items list. Each onResume sets the titles
 * and asks APIHelper for the matching data through a ProgramDataCallback that holds this activity.
 * Types other than 0 and 2 close the screen.
 */
package com.pelrolor.ixdato.home.myprogram;

import app.ixdato.ui.ToolbarActivity;

import app.program.ui.ProgramStepAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIHelper;

import program.data.ProgramDataCallback;

import java.util.ArrayList;

public class ProgramBaseDataActivity extends ToolbarActivity {
    /**
     * The same list object is given to the adapter in onCreate, so this is the list the adapter
     * shows.
     */
    public final ArrayList items = new ArrayList<>();
    public int programType;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ProgramStepAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_base_data);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.challengeCardRecyclerView);
        titleView = (TextView) findViewById(R.id.programBaseDataTextView);
        // -1 when absent, which onResume handles like any unknown type and finishes.
        programType = getIntent().getIntExtra("type", -1);


        if(items != null) {
            adapter = new ProgramStepAdapter(this, items, programType);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the data is requested again each time the screen comes back to
        // the front. Type 1 or -1 falls through to finish().
        if(programType == 0) {
            titleView.setText(R.string.programs_title_static_text);
            setTitle(getString(R.string.programs_title));
            APIHelper.getInstance().getGuides(
                new ProgramDataCallback(this, 0)
            );
        } else if (programType == 2) {
            titleView.setText(R.string.challenges_title_static_text);
            setTitle(getString(R.string.challenges_title));
            APIHelper.getInstance().getChallenges(
                new ProgramDataCallback(this, 1)
            );
        } else {
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
