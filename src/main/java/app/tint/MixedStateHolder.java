/*
 * Holds one of several unrelated kinds of state in a shared set of fields, where the constructor
 * picks kind and so what number, primary and secondary mean. These are an HTTP status line, a
 * device-id list with a context, a Shader or ColorStateList inflated from color XML, a flat
 * key/value array, an ImageView whose tint is managed, or a tint source. Each method casts primary
 * and secondary to the types of one kind, so it only works on holders built by the matching
 * constructor, and a mismatch throws ClassCastException. The static inflate parses a color
 * resource into a kind-2 holder, and toString formats only kind 0, falling back to the default
 * string for the rest.
 */
package app.tint;

import helpers.ResourceUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.vz;
import com.google.android.gms.internal.measurement.j;

import sources.TintSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import colors.AttributeReader;
import colors.ColorListInflater;

import maps.ErrorHolder;
import maps.ParsedResult;

import gradients.GradientStyleable;
import imageattrs.ImageStyleable;

import o6.e_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tinting.TintApplier;
import tinting.TintHelper;
import tinting.TintInfo;

import p4.d_2;
import styling.DiffCallback;
import styling.StyledAttributes;

import viewsupport.ViewCompat;

import factories.PoolFactory;
import device.DeviceCheck;

import entries.CacheEntry;

import http.Protocol;

import runtime.Intrinsics;

public final class MixedStateHolder {
    /**
     * Meaning depends on kind: the status code for kind 0, the default color for kind 2 and the
     * count of stored pairs for kind 3.
     */
    public int number;
    public Object primary;
    public final int kind;
    public Object secondary;

    /**
     * Sets only kind; number, primary and secondary keep their defaults of 0 and null, and marker
     * is not stored.
     */
    public MixedStateHolder(int kind, byte marker) {
        this.kind = kind;
    }

    /**
     * Skips to the first start tag and dispatches on its name. A selector becomes a ColorStateList
     * whose default color is kept in number, and a gradient becomes a Shader with no color list.
     * Any other root, or a file with no start tag, throws XmlPullParserException.
     */
    public static MixedStateHolder inflate(int resId, Resources.Theme theme, Resources resources) throws IOException, XmlPullParserException {
        XmlPullParser xml = resources.getXml(resId);
        AttributeSet attributeSet = Xml.asAttributeSet(xml);
        int eventType;
        do {
            eventType = xml.next();
        } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT);
        if (eventType != XmlPullParser.START_TAG) throw new XmlPullParserException("No start tag found");
        String name = xml.getName();
        switch (name) {
            case "selector":
                ColorStateList colorStateList = ColorListInflater.inflate(resources, xml,
                        attributeSet, theme);
                return new MixedStateHolder(null, colorStateList,
                        colorStateList.getDefaultColor());
            case "gradient":
                String name2 = xml.getName();
                if (name2.equals("gradient")) {
                    TypedArray tintArray = AttributeReader.obtainAttributes(resources,
                            theme, attributeSet, GradientStyleable.gradientAttrs);
                    // Each gradient attribute is read from the styled array only if the raw XML
                    // names it, so an attribute missing from the tag stays 0 rather than taking a
                    // theme or style value.
                    float xValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null
                            ? tintArray.getFloat(8, 0.0f) : 0.0f;
                    float yValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null
                            ? tintArray.getFloat(9, 0.0f) : 0.0f;
                    float endXValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null
                            ? tintArray.getFloat(10, 0.0f) : 0.0f;
                    float endYValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null
                            ? tintArray.getFloat(11, 0.0f) : 0.0f;
                    float centerXValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null
                            ? tintArray.getFloat(3, 0.0f) : 0.0f;
                    float centerYValue = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null
                            ? tintArray.getFloat(4, 0.0f) : 0.0f;
                    int typeAttribute = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null
                            ? tintArray.getInt(2, 0) : 0;
                    int startColorAttribute = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null
                            ? tintArray.getColor(0, 0) : 0;
                    int hasCenterColor = 0;
                    // Only presence matters here: a center color decides between the three-color
                    // and two-color fallback below.
                    if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                        hasCenterColor = 1;
                    }
                    int centerColorAttribute = 0;
                    if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                        centerColorAttribute = tintArray.getColor(7, 0);
                    }
                    int endColorAttribute = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null
                            ? tintArray.getColor(1, 0) : 0;
                    int tileModeAttribute = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null
                            ? tintArray.getInt(6, 0) : 0;
                    float radiusValue2 = 0.0f;
                    if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
                        radiusValue2 = tintArray.getFloat(5,
                                0.0f);
                    }
                    tintArray.recycle();
                    // Items are direct children one level below the gradient. The loop ends at the
                    // first END_TAG above that depth, which is the gradient's own closing tag, or
                    // at END_DOCUMENT.
                    int depth = xml.getDepth() + 1;
                    ArrayList<Float> offsetsList = new ArrayList<>(20);
                    ArrayList<Integer> colorsList = new ArrayList<>(20);
                    while (true) {
                        int itemEvent = xml.next();
                        if (itemEvent != XmlPullParser.END_DOCUMENT) {
                            int depth2 = xml.getDepth();
                            if (depth2 < depth && itemEvent == XmlPullParser.END_TAG) {
                                break;
                            }
                            if (itemEvent == XmlPullParser.START_TAG) {
                                // Only item tags at child depth are read; deeper tags and other
                                // names are passed over.
                                if (depth2 <= depth && xml.getName().equals("item")) {
                                    TypedArray attributeArray = AttributeReader.obtainAttributes(resources, theme, attributeSet, GradientStyleable.itemAttrs);
                                    boolean hasColor = attributeArray.hasValue(0);
                                    boolean hasOffset = attributeArray.hasValue(1);
                                    // Each item needs both attributes, and colors and offsets are
                                    // added in pairs so both lists keep the same length and order.
                                    if (hasColor && hasOffset) {
                                        int itemColorValue = attributeArray.getColor(0, 0);
                                        float itemOffsetValue = attributeArray.getFloat(1, 0.0f);
                                        attributeArray.recycle();
                                        colorsList.add(itemColorValue);
                                        offsetsList.add(itemOffsetValue);
                                    } else {
                                        throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                                    }
                                }
                            }
                        } else {
                            break;
                        }
                    }
                    DiffCallback resourceManager;
                    // Items, when any are present, take priority over the start, center and end
                    // color attributes.
                    if (colorsList.size() > 0) {
                        resourceManager = new DiffCallback(colorsList, offsetsList);
                    } else {
                        resourceManager = null;
                    }
                    if (resourceManager == null) {
                        if (hasCenterColor != 0) {
                            resourceManager = new DiffCallback(startColorAttribute, centerColorAttribute, endColorAttribute);
                        } else resourceManager = new DiffCallback(startColorAttribute, endColorAttribute);
                    }
                    Shader shader2;
                    // Type 1 is radial and needs a radius above 0, type 2 is sweep and ignores
                    // tile mode, and any other type is linear. Tile mode 1 maps to REPEAT, 2 to
                    // MIRROR and any other value to CLAMP, so tileMode 2 gives a MIRROR shader.
                    if (typeAttribute == 1) {
                        if (radiusValue2 > 0.0f) {
                            shader2 = new RadialGradient(centerXValue, centerYValue, radiusValue2, (int[]) resourceManager.colors, (float[]) resourceManager.positions, tileModeAttribute != 1 ? tileModeAttribute != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                        } else
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    } else if (typeAttribute == 2) {
                        shader2 = new SweepGradient(centerXValue, centerYValue, (int[]) resourceManager.colors, (float[]) resourceManager.positions);
                    } else {
                        shader2 = new LinearGradient(xValue, yValue, endXValue, endYValue, (int[]) resourceManager.colors, (float[]) resourceManager.positions, tileModeAttribute != 1 ? tileModeAttribute != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                    }
                    return new MixedStateHolder(shader2, null, 0);
                }
                throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
            default:
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    /**
     * For kind 4: clears any tint on the current drawable first, then applies the TintInfo in
     * secondary using the view's current drawable state. With no drawable or no TintInfo, nothing
     * is applied.
     */
    public final void applyTint() {
        ImageView imageView = (ImageView) this.primary;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            TintHelper.clearTint(drawable);
        }
        if (drawable != null) {
            TintInfo tintInfo = (TintInfo) this.secondary;
            if (tintInfo != null) {
                TintApplier.applyTint(drawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    /**
     * For kind 1: the device counts as a test device on an emulator, or when its id, taken from
     * the stored application context, is in the id list.
     */
    public final vz build() {
        boolean testDevice = DeviceCheck.isEmulator()
                || ((ArrayList) this.primary).contains(DeviceCheck.deviceId((Context) this.secondary));
        return new vz(testDevice, this);
    }

    /**
     * Packs number, primary as a Long and secondary as a String into a CacheEntry; other types in
     * those fields throw ClassCastException.
     */
    public final CacheEntry buildEntry() {
        boolean z = "".isEmpty();
        String str = "";
        if (!z) {
            str = "Missing required properties:".concat(str);
            throw new IllegalStateException(str);
        }
        return new CacheEntry(this.number, (Long) this.primary, (String) this.secondary);
    }

    /**
     * For kind 3 pairs: an ErrorHolder already in secondary is thrown at once. ParsedResult.create
     * receives this holder, and secondary is read again afterwards, so an error stored there
     * during creation is thrown instead of returning the result.
     */
    public final ParsedResult buildResponse() {
        ErrorHolder errorHolder = (ErrorHolder) this.secondary;
        if (errorHolder == null) {
            ParsedResult create = ParsedResult.create(this.number, (Object[]) this.primary, this);
            errorHolder = (ErrorHolder) this.secondary;
            if (errorHolder == null) return create;
        }
        throw errorHolder.getError();
    }

    /**
     * For kind 2: true only for a color-list holder whose list is stateful; a Shader holder never
     * reports a stateful tint.
     */
    public final boolean hasStatefulTint() {
        if ((Shader) this.primary == null) {
            ColorStateList colorStateList = (ColorStateList) this.secondary;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For kind 4: reads the ImageView tint attributes and loads the source drawable at index 1
     * only when the view has none yet. It then clears that drawable's tint and sets the tint list
     * and mode from indexes 2 and 3. The typed array is recycled in finally, so it is released
     * even if loading throws.
     */
    public final void loadTintAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView imageView = (ImageView) this.primary;
        Context context = imageView.getContext();
        int[] iArr = ImageStyleable.tintAttrs;
        StyledAttributes obtainStyled = StyledAttributes.obtainStyled(context, attrs, iArr, defStyleAttr);
        TypedArray typedArray = (TypedArray) obtainStyled.typedArray;
        ViewCompat.l(imageView, imageView.getContext(), iArr, attrs, (TypedArray) obtainStyled.typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 is the default for an absent resource id, so no drawable is loaded in that
                // case.
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = ResourceUtils.loadDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                TintHelper.clearTint(drawable);
            }
            // The hasValue guards keep an unset attribute from overwriting a tint the view already
            // has.
            if (typedArray.hasValue(2)) {
                imageView.setImageTintList(obtainStyled.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                imageView.setImageTintMode(TintHelper.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            obtainStyled.recycle();
        }
    }

    /**
     * For kind 3: when j.x accepts the collection, the array grows once up front to hold the
     * existing and new pairs at two slots each. For example, 3 stored plus 4 new pairs need 14
     * slots. putEntry still checks capacity for every entry.
     */
    public final void putAll(Collection collection) {
        if (j.x(collection)) {
            int i8 = this.number + collection.size();
            Object[] objArr = (Object[]) this.primary;
            int length = objArr.length;
            if (i8 * 2 > length) {
                this.primary = Arrays.copyOf(objArr, ResourceUtils.growSize(length, i8 * 2));
            }
        }
        Iterator it = collection.iterator();
        while (true) {
            if (!it.hasNext()) return;
            // Elements are cast to Map.Entry, so the collection must hold entries.
            Map.Entry entry = (Map.Entry) it.next();
            putEntry(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Pairs are stored flat, with the key at 2n and the value at 2n+1 for n pairs stored. With
     * number 2 the array needs 6 slots, the key goes to index 4, the value to 5, and number
     * becomes 3. When the array is too short, it is grown before anything is written.
     */
    public final void putEntry(Object key, Object value) {
        int i8 = (this.number + 1) * 2;
        Object[] objArr = (Object[]) this.primary;
        int length = objArr.length;
        if (i8 > length) {
            this.primary = Arrays.copyOf(objArr, ResourceUtils.growSize(length, i8));
        }
        e_2.c(key, value);
        Object[] objArr2 = (Object[]) this.primary;
        int i10 = this.number;
        int i11 = i10 * 2;
        objArr2[i11] = key;
        objArr2[i11 + 1] = value;
        this.number = i10 + 1;
    }

    /**
     * For kind 4: resource id 0 clears the drawable, and any other id loads it, clears its tint
     * and sets it. In both cases applyTint reapplies the stored tint afterwards.
     */
    public final void setImageResource(int resId) {
        ImageView imageView = (ImageView) this.primary;
        if (resId != 0) {
            Drawable loadDrawable = ResourceUtils.loadDrawable(imageView.getContext(), resId);
            if (loadDrawable != null) {
                TintHelper.clearTint(loadDrawable);
            }
            imageView.setImageDrawable(loadDrawable);
        } else imageView.setImageDrawable(null);
        applyTint();
    }

    /**
     * Kind 0 formats a status line such as "HTTP/1.0 404 Not Found" from protocol, number and
     * secondary; any protocol other than HTTP_1_0 is written as HTTP/1.1.
     */
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder builderAction = new StringBuilder();
                Object protocol = this.primary;
                if (((Protocol) protocol) == Protocol.HTTP_1_0) {
                    builderAction.append("HTTP/1.0");
                } else builderAction.append("HTTP/1.1");
                builderAction.append(' ').append(this.number).append(' ').append((String) this.secondary);
                String bAction = builderAction.toString();
                Intrinsics.checkNotNullExpressionValue(bAction, "StringBuilder().apply(builderAction).toString()");
                return bAction;
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1: starts with an empty id list and keeps the application context rather than the one
     * passed in.
     */
    public MixedStateHolder(Context context) {
        this.kind = 1;
        this.primary = new ArrayList();
        this.number = 0;
        this.secondary = context.getApplicationContext();
    }

    /**
     * Kind 0: the protocol, status code and reason phrase that toString formats.
     */
    public MixedStateHolder(Protocol protocol, int message, String responseMessage) {
        this.kind = 0;
        this.primary = protocol;
        this.number = message;
        this.secondary = responseMessage;
    }

    /**
     * Kind 2: inflate sets exactly one of shader and imageTintList, and number keeps the default
     * color.
     */
    public MixedStateHolder(Shader shader, ColorStateList imageTintList, int defaultColor) {
        this.kind = 2;
        this.primary = shader;
        this.secondary = imageTintList;
        this.number = defaultColor;
    }

    /**
     * Kind 7: primary is the tint source, and secondary is built by d_2.a from 150 and a
     * PoolFactory that refers back to this holder.
     */
    public MixedStateHolder(TintSource tintSource) {
        this.kind = 7;
        this.secondary = d_2.a(150, new PoolFactory(7, this));
        this.primary = tintSource;
    }

    /**
     * Kind 4: wraps the ImageView. Secondary starts null, so applyTint clears tint without
     * applying one until a TintInfo is stored.
     */
    public MixedStateHolder(ImageView imageView) {
        this.kind = 4;
        this.number = 0;
        this.primary = imageView;
    }

    /**
     * Kind 3: room for size key/value pairs, two slots each.
     */
    public MixedStateHolder(int size) {
        this.kind = 3;
        this.primary = new Object[size * 2];
        this.number = 0;
    }
}
