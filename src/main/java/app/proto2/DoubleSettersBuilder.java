/*
 * Each setter first calls copyOnWrite and then writes the double into this.instance, cast to
 * DoubleMessage, through that message's static setter.
 */
package app.proto2;

import com.google.protobuf.D0_2;
import com.google.protobuf.J_2;
import com.google.protobuf.O_2;

// Builder that forwards double values to DoubleMessage's setters.
public final class DoubleSettersBuilder extends J_2
        implements D0_2 {
    public DoubleSettersBuilder(O_2 o_2) {
        super(o_2);
    }

    public final void setRatio(double value) {
        copyOnWrite();
        DoubleMessage.setRatioValue((DoubleMessage) this.instance, value);
    }

    public final void setScale(double value) {
        copyOnWrite();
        DoubleMessage.setScaleValue((DoubleMessage) this.instance, value);
    }
}
