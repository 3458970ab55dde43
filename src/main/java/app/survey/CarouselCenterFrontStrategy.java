/*
 * Base CarouselView transformer that sets the layout manager to draw the centre item in front when
 * attached. Subclasses supply the transform itself and may use offset.
 */
package app.survey;

import com.gtomato.android.ui.manager.CarouselLayoutManager;
import com.gtomato.android.ui.widget.CarouselView;

public abstract class CarouselCenterFrontStrategy implements CarouselView.ViewTransformer {

    public double offset;

    public CarouselCenterFrontStrategy() {
    }

    @Override
    public final void onAttach(CarouselLayoutManager carouselLayoutManager) {
        carouselLayoutManager.setDrawOrder(CarouselView.DrawOrder.CenterFront);
    }
}
