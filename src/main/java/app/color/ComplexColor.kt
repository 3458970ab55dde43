/*
 * Holds one of several kinds of value in a single class. Whichever constructor runs fixes kind,
 * and value, extra and count are then read according to that kind. For colors, the companion
 * inflate parses a color resource: a gradient root becomes a Shader built from its attributes and
 * item children, and a selector root becomes a ColorStateList whose default color goes in count.
 * For an image view, loadFromAttributes reads srcCompat, tint and tintMode, and applyTint
 * reapplies the stored tint to the current drawable. For paths, toString renders value and extra
 * as a path string; the other members cast value or extra without checking kind, so callers must
 * match them to it.
 */
package app.color

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Xml
import android.widget.ImageView
import androidx.core.R
import androidx.core.content.res.TypedArrayUtils as TypedArrayHelper
import java.io.IOException
import java.util.ArrayList
import attrs.TintTypedArray
import app.sqlite.CompatWrapper
import data.ObjectPair
import descriptor.InputSession
import descriptor.Kinds
import factory.Factories
import image.ImageTint
import jsonpath.PathSentinel
import model.Source
import view.AppCompatImageHelper
import widget.DrawableManager
import widget.DrawableUtils
import widget.TintInfo
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ComplexColor {
    /**
     * Set once by the constructor to one of the private TYPE_ constants below; only toString
     * branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * Main payload: a Shader, String, ArrayList, ImageView or Source depending on the constructor,
     * and for the path kind an array that path indexes from 0 to count.
     */
    @JvmField
    var value: Any? = null

    /**
     * Secondary payload: a ColorStateList for colors, a String for expressions, or the result of
     * Factories.create for the Source constructor; applyTint reads it as TintInfo and path reads
     * it as an IntArray parallel to value.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Numeric slot: a selector's default color, the last index path visits, or the int passed with
     * a name or expression; the image-view constructor sets it to 0.
     */
    @JvmField
    var count = 0

    /**
     * The path kind starts with value and extra null and count 0, so both arrays must be assigned
     * before path or toString is read, or the casts there throw.
     */
    constructor() {
        this.kind = TYPE_PATH
    }

    /**
     * inflate passes a Shader with a null list for gradients, or a null Shader with the list and
     * its default color for selectors.
     */
    constructor(value: Shader?, extra: ColorStateList?, count: Int) {
        this.kind = TYPE_COLOR
        this.value = value
        this.extra = extra
        this.count = count
    }


    constructor(count: Int, extra: String?, value: ArrayList<*>?) {
        this.kind = TYPE_EXPRESSION
        this.count = count
        this.extra = extra
        this.value = value
    }

    constructor(value: String, count: Int) {
        this.kind = TYPE_NAME
        this.value = value
        this.count = count
    }

    /**
     * extra stays null here, so applyTint only fixes the drawable until a TintInfo is stored in
     * extra.
     */
    constructor(value: ImageView) {
        this.kind = TYPE_IMAGE_VIEW
        this.count = 0
        this.value = value
    }

    /**
     * The wrapper receives this instance while construction is still running, and it is built
     * before value is assigned.
     */
    constructor(value: Source) {
        this.kind = TYPE_FLOATING
        this.extra = Factories.create(
            150,
            CompatWrapper(
                this, 6
            )
        )
        this.value = value
    }

    /**
     * True only when no Shader is held and the ColorStateList in extra reports itself stateful; a
     * gradient is therefore never stateful, and a null extra gives false.
     */
    val isStateful: Boolean
        get() = value as Shader? == null && (extra as ColorStateList?)?.isStateful == true

    /**
     * Both steps are skipped when the view has no drawable; tinting also needs a TintInfo in extra
     * and uses the view's current drawable state, so state-dependent tints pick the matching
     * color.
     */
    fun applyTint() {
        val iv = value as ImageView
        val d = iv.drawable
        if (d != null) {
            DrawableUtils.fixDrawable(d)
        }
        if (d != null && extra != null) {
            DrawableManager.tintDrawable(d, extra as TintInfo, iv.drawableState)
        }
    }

    /**
     * Reads the AppCompatImageView styleable for the wrapped view, and passes the same typed array
     * to saveAttributeDataForStyleable before any value is read.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val iv = value as ImageView
        val context = iv.context
        val attrsWrapper: TintTypedArray =
            TintTypedArray.obtainStyledAttributes(
                context,
                attrs,
                androidx.appcompat.R.styleable.AppCompatImageView,
                defStyleAttr
            )
        val attributes = attrsWrapper.typedArray as TypedArray
        AppCompatImageHelper.saveAttributeDataForStyleable(
            iv,
            iv.context,
            androidx.appcompat.R.styleable.AppCompatImageView,
            attrs,
            attrsWrapper.typedArray as TypedArray,
            defStyleAttr
        )
        try {
            var drawable = iv.drawable
            // srcCompat is used only when the view has no drawable yet, so a drawable already on
            // the view wins; the -1 default marks the attribute as absent.
            if (drawable == null) {
                // Load the image from XML attributes
                val resourceId =
                    attributes.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1)
                if (resourceId != -1) {
                    drawable = com.bumptech.glide.d_2.v(iv.context, resourceId)
                    if (drawable != null) {
                        iv.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable)
            }
            // Tint and tint mode are applied only when declared, so existing values stay
            // otherwise; a tintMode of -1 means absent and is passed to parseTintMode with a null
            // default.
            if (attributes.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tint)) {
                ImageTint.setImageTintList(
                    iv,
                    attrsWrapper.getColorStateList(androidx.appcompat.R.styleable.AppCompatImageView_tint)
                )
            }
            if (attributes.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tintMode)) {
                ImageTint.setImageTintMode(
                    iv,
                    DrawableUtils.parseTintMode(
                        attributes.getInt(androidx.appcompat.R.styleable.AppCompatImageView_tintMode, -1),
                        null
                    )
                )
            }
        } finally {
            // Recycling in finally releases the typed array even if loading or tinting throws;
            // neither attributes nor attrsWrapper may be used after this.
            attrsWrapper.recycle()
        }
    }

    // Renders the current location as a path such as $.field[0]['key']
    val path: String
        get() {
            // Slots 0 through count inclusive are visited, so count is the index of the last
            // occupied slot, not the number of slots.
            val sb = StringBuilder("$")
            for (i in 0..count) {
                val obj = value.let { ((it as Array<*>))[i] }
                // An InputSession slot adds an index or a name taken from extra, the SKIP sentinel
                // adds nothing, and any other object is added as a quoted bracketed key.
                if (obj is InputSession) {
                    if (obj.kind() == Kinds.LIST) {
                        // For a list, extra[i] is the element index, and -1 leaves the slot out;
                        // for example, extra[i] = 2 appends [2].
                        if (extra.let { (it as IntArray)[i] } != -1) {
                            sb.append("[").append(extra.let { ((it as IntArray))[i] }).append("]")
                        }
                    } else {
                        // For other session kinds, extra[i] is passed to elementName, and a
                        // negative value adds nothing.
                        val keyIndex = extra.let { ((it as IntArray))[i] }
                        if (keyIndex >= 0) {
                            sb.append(".").append(obj.elementName(keyIndex))
                        }
                    }
                } else if (obj === PathSentinel.SKIP) {
                    continue
                } else {
                    sb.append("['").append(obj).append("']")
                }
            }
            // Example: value [list session, object session, "k"], extra [0, 1, any] and count 2
            // give $[0].<elementName(1)>['k'].
            return sb.toString()
        }

    override fun toString(): String {
        return when (kind) {
            // Only the path kind replaces the default Object text.
            TYPE_PATH -> path
            else -> super.toString()
        }
    }

    companion object {
        private const val TYPE_COLOR = 0
        private const val TYPE_FLOATING = 1
        private const val TYPE_EXPRESSION = 2
        private const val TYPE_PATH = 3
        private const val TYPE_NAME = 4
        private const val TYPE_IMAGE_VIEW = 5

        /**
         * Namespace used to check which android: attributes are literally written on the gradient
         * tag.
         */
        private const val NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android"

        /**
         * Dispatches on the name of the first start tag; any root other than gradient or selector
         * throws with the parser position.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(
            r: Resources,
            resId: Int,
            t: Resources.Theme?
        ): ComplexColor {
            val xml = r.getXml(resId)
            val attrs = Xml.asAttributeSet(xml)
            var type: Int
            // Stops at the first start tag or at the end of the document; reaching the end means
            // the resource has no root element.
            while ((xml.next().also { type = it } != XmlPullParser.START_TAG) && type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name: String = xml.getName()
            when (name) {
                "gradient" -> {
                    return createFromXmlInner(
                        r, xml,
                        attrs, t
                    )
                }
                "selector" -> {
                    val list = ColorStateListInflater.inflate(
                        r, xml,
                        attrs, t
                    )
                    // The Shader slot stays null so that isStateful consults the list.
                    return ComplexColor(
                        null,
                        list, list.defaultColor
                    )
                }
                else -> {
                    throw XmlPullParserException(
                        xml.getPositionDescription()
                                + ": unsupported complex color tag " + name
                    )
                }
            }
        }

        /**
         * Builds a Shader in three steps: the gradient's own attributes, then its item children,
         * then a shader type chosen from the type attribute.
         */
        @Throws(XmlPullParserException::class, IOException::class)
        private fun createFromXmlInner(
            r: Resources,
            parser: XmlPullParser,
            attrs: AttributeSet,
            theme: Resources.Theme?
        ): ComplexColor {
            val name: String = parser.getName()
            if (name != "gradient") {
                throw XmlPullParserException(
                    parser.getPositionDescription()
                        + ": invalid gradient color tag " + name
                )
            }
            val a: TypedArray =
                TypedArrayHelper.obtainAttributes(
                    r,
                    theme,
                    attrs,
                    R.styleable.GradientColor
                )
            var startX: Float
            var startY: Float
            var endX: Float
            var endY: Float
            var centerX: Float
            var centerY: Float
            val type: Int
            var startColor: Int
            var hasCenterColor: Boolean
            var centerColor: Int
            var endColor: Int
            var tileMode: Int
            var gradientRadius: Float
            // Each attribute is taken from the typed array only when the raw tag carries it in the
            // android namespace, and defaults to 0 otherwise, so a value supplied only through a
            // theme or style is not used.
            startX = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "startX"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_startX, 0f)
            } else {
                0f
            }
            startY = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "startY"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_startY, 0f)
            } else {
                0f
            }
            endX = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "endX"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_endX, 0f)
            } else {
                0f
            }
            endY = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "endY"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_endY, 0f)
            } else {
                0f
            }
            centerX = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "centerX"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_centerX, 0f)
            } else {
                0f
            }
            centerY = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID, "centerY"
                ) != null
            ) {
                a.getFloat(R.styleable.GradientColor_android_centerY, 0f)
            } else {
                0f
            }
            // From the branches below, 1 is radial, 2 is sweep, and 0, absence or any other value
            // is linear.
            type = if (parser.getAttributeValue(NAMESPACE_ANDROID, "type") != null) {
                a.getInt(R.styleable.GradientColor_android_type, 0)
            } else {
                0
            }
            startColor = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID,
                    "startColor"
                ) != null
            ) {
                a.getColor(R.styleable.GradientColor_android_startColor, 0)
            } else {
                0
            }
            // Tracked separately because a centerColor of 0 is a valid color and cannot signal
            // absence.
            hasCenterColor =
                parser.getAttributeValue(NAMESPACE_ANDROID, "centerColor") != null
            centerColor = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID,
                    "centerColor"
                ) != null
            ) {
                a.getColor(R.styleable.GradientColor_android_centerColor, 0)
            } else {
                0
            }
            endColor = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID,
                    "endColor"
                ) != null
            ) {
                a.getColor(R.styleable.GradientColor_android_endColor, 0)
            } else {
                0
            }
            tileMode = if (parser.getAttributeValue(
                    NAMESPACE_ANDROID,
                    "tileMode"
                ) != null
            ) {
                a.getInt(R.styleable.GradientColor_android_tileMode, 0)
            } else {
                0
            }
            gradientRadius =
                if (parser.getAttributeValue(NAMESPACE_ANDROID, "gradientRadius") != null) {
                    a.getFloat(R.styleable.GradientColor_android_gradientRadius, 0f)
                } else {
                    0f
                }
            // Recycled before the children are parsed; each item obtains and recycles its own
            // typed array.
            a.recycle()
            // Items are direct children, one level below the gradient tag.
            val itemDepth: Int = parser.getDepth() + 1
            var innerType: Int
            val colors: ArrayList<Int> =
                ArrayList<Int>(20)
            val offsets: ArrayList<Float> =
                ArrayList<Float>(20)
            // Ends at the end of the document or at an end tag shallower than itemDepth, which is
            // the gradient's own closing tag; deeper elements and names other than item are
            // skipped.
            while (((parser.next().also { innerType = it }
                    ) != XmlPullParser.END_DOCUMENT) && (
                        (parser.getDepth()
                                >= itemDepth) || innerType != XmlPullParser.END_TAG)
            ) {
                if (innerType != XmlPullParser.START_TAG) {
                    continue
                }
                if (parser.getDepth() > itemDepth || !parser.getName().equals("item")) {
                    continue
                }
                // attrs wraps the same parser, so at this point it yields the current item's
                // attributes.
                val b: TypedArray = TypedArrayHelper.obtainAttributes(
                    r, theme, attrs,
                    R.styleable.GradientColorItem
                )
                val hasColor = b.hasValue(R.styleable.GradientColorItem_android_color)
                val hasOffset =
                    b.hasValue(R.styleable.GradientColorItem_android_offset)
                // An item missing either color or offset aborts the whole inflate.
                if (hasColor && hasOffset) {
                    val color = b.getColor(R.styleable.GradientColorItem_android_color, 0)
                    val offset =
                        b.getFloat(R.styleable.GradientColorItem_android_offset, 0f)
                    b.recycle()
                    colors.add(color)
                    offsets.add(offset)
                } else {
                    throw XmlPullParserException(
                        (parser.getPositionDescription()
                                + ": <item> tag requires a 'color' attribute and a 'offset' " + "attribute!")
                    )
                }
            }
            // Item stops win over the start, center and end attributes. With no items but a
            // centerColor, the stops are start, center and end at 0, 0.5 and 1; with neither,
            // start and end at 0 and 1.
            var stopColors: ObjectPair?
            if (colors.size > 0) {
                stopColors = ObjectPair()
                val count = colors.size
                stopColors!!.first = IntArray(count)
                stopColors!!.second = FloatArray(count)
                for (i in 0 until count) {
                    stopColors!!.first.let { ((it as IntArray))[i] = colors.get(i) }
                    stopColors!!.second.let { ((it as FloatArray))[i] = offsets.get(i) }
                }
            } else if (hasCenterColor) {
                stopColors = ObjectPair()
                stopColors!!.first = IntArray(3)
                stopColors!!.first.let { ((it as IntArray))[0] = startColor }
                stopColors!!.first.let { ((it as IntArray))[1] = centerColor }
                stopColors!!.first.let { ((it as IntArray))[2] = endColor }
                stopColors!!.second = FloatArray(3)
                stopColors!!.second.let { ((it as FloatArray))[0] = 0f }
                stopColors!!.second.let { ((it as FloatArray))[1] = 0.5f }
                stopColors!!.second.let { ((it as FloatArray))[2] = 1f }
            } else {
                stopColors = ObjectPair()
                stopColors!!.first = IntArray(2)
                stopColors!!.first.let { ((it as IntArray))[0] = startColor }
                stopColors!!.first.let { ((it as IntArray))[1] = endColor }
                stopColors!!.second = FloatArray(2)
                stopColors!!.second.let { ((it as FloatArray))[0] = 0f }
                stopColors!!.second.let { ((it as FloatArray))[1] = 1f }
            }
            var gradient: Shader
            // 1 repeats and 2 mirrors; 0 and every other value clamp.
            val tileModeName: Shader.TileMode = when (tileMode) {
                1 -> Shader.TileMode.REPEAT
                2 -> Shader.TileMode.MIRROR
                0 -> Shader.TileMode.CLAMP
                else -> Shader.TileMode.CLAMP
            }
            // Radial needs a positive radius, and an absent radius reads as 0 and throws. Sweep
            // uses only the center and ignores tileMode; linear uses only the start and end
            // points.
            if (type == 1) {
                if (gradientRadius <= 0) {
                    throw XmlPullParserException(
                        "<gradient> tag requires 'gradientRadius' "
                                + "attribute with radial type"
                    )
                } else {
                    gradient = RadialGradient(
                        centerX, centerY,
                        gradientRadius,
                        stopColors!!.first.let { ((it as IntArray)) },
                        stopColors!!.second.let { ((it as FloatArray)) },
                        tileModeName
                    )
                }
            } else if (type == 2) {
                gradient = SweepGradient(
                    centerX,
                    centerY, stopColors!!.first.let { ((it as IntArray)) },
                    stopColors!!.second.let { ((it as FloatArray)) }
                )
            } else {
                gradient = LinearGradient(
                    startX,
                    startY,
                    endX,
                    endY,
                    stopColors!!.first.let { ((it as IntArray)) },
                    stopColors!!.second.let { ((it as FloatArray)) },
                    tileModeName
                )
            }
            // A gradient carries no ColorStateList, so count is 0 and isStateful is false.
            return ComplexColor(gradient, null, 0)
        }
    }
}
