package app.objectives;

import android.content.Context;

import com.pelrolor.ixdato.IxdatoApplication;
import com.pelrolor.ixdato.R;

import java.util.ArrayList;

import register.CardItem;

/**
 * The objectives a user can choose in the onboarding and the profile, as selectable cards. Their
 * values are the app's objective codes (the ones APIHelper maps the server's codes to).
 */
public final class ObjectiveRepository {
    public static final ObjectiveRepository instance = new ObjectiveRepository();

    public final ArrayList<CardItem> objectives = new ArrayList<>();

    private ObjectiveRepository() {
        Context context = IxdatoApplication.instance;
        objectives.add(objective(context, 1, R.string.objective_lose_weight, R.string.objective_lose_weight_desc, R.drawable.b_scula, R.drawable.b_scula_verde));
        objectives.add(objective(context, 2, R.string.objective_gain_muscle, R.string.objective_gain_muscle_desc, R.drawable.mancuerna, R.drawable.mancuerna_verde));
        objectives.add(objective(context, 4, R.string.objective_eat_healthy, R.string.objective_eat_healthy_desc, R.drawable.trofeo, R.drawable.trofeo_verde));
    }

    private static CardItem objective(Context context, int value, int title, int subtitle, int icon, int selectedIcon) {
        CardItem item = new CardItem();
        item.value = value;
        item.title = context.getString(title);
        item.subtitle = context.getString(subtitle);
        item.icon = icon;
        item.selectedIcon = selectedIcon;
        return item;
    }
}
