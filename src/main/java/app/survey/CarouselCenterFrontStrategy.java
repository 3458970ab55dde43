package app.survey;

import com.gtomato.android.ui.manager.CarouselLayoutManager;
import com.gtomato.android.ui.widget.CarouselView;

import carousel.CarouselTransformer;

public abstract class CarouselCenterFrontStrategy implements CarouselTransformer {

    public double offset;

    public CarouselCenterFrontStrategy() {
    }

    /**
     * Attaching always overwrites the layout manager's setting with CenterFront, whatever the
     * subclass does.
     */
    @Override
    public final void attach(CarouselLayoutManager carouselLayoutManager) {
        carouselLayoutManager.y = CarouselView.b_2.CenterFront;
    }
}
