/*
 * Each workout is bound by its position to a page inflated from item_home_workout. The holder
 * looks up the image, name and description views once per inflated page, so each bind only sets
 * values. The adapter holds no other state.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrolor.ixdato.R;
import com.pelrolor.ixdato.api.APIBodies;

import java.util.List;

/**
 * The workout cards of the home screen's workout pager (ExercisesFragment): picture, name and
 * description of each workout.
 */
public final class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.WorkoutViewHolder> {
    /**
     * The list is stored as given, not copied, and the count and every bind read it directly, so a
     * null list would fail in getItemCount.
     */
    public final List<APIBodies.HomeWorkout> workouts;

    public WorkoutAdapter(List<APIBodies.HomeWorkout> workouts) {
        this.workouts = workouts;
    }

    @Override
    public int getItemCount() {
        return this.workouts.size();
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_workout, parent, false));
    }

    @Override
    public void onBindViewHolder(WorkoutViewHolder holder, int position) {
        // The pager asks only for positions from 0 to getItemCount() - 1, so this get stays within
        // the list.
        APIBodies.HomeWorkout workout = this.workouts.get(position);
        holder.nameView.setText(workout.name);
        holder.descriptionView.setText(workout.description);
        // The gradient drawable shows while the picture loads, and into() replaces any earlier
        // load pending on this reused view.
        Glide.with(holder.imageView).load(workout.pictureUrl).placeholder(R.drawable.bg_overlay_workout_image_gradient).into(holder.imageView);
    }

    public static final class WorkoutViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView descriptionView;

        public WorkoutViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.workout_image);
            this.nameView = itemView.findViewById(R.id.workout_name);
            this.descriptionView = itemView.findViewById(R.id.workout_description);
        }
    }
}
