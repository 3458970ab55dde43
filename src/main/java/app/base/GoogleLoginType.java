package app.base;

public final class GoogleLoginType extends com.bumptech.glide.f_2 {
    public static final GoogleLoginType INSTANCE = new GoogleLoginType(13);

    public GoogleLoginType(int i) {
        super(i);
    }
}
