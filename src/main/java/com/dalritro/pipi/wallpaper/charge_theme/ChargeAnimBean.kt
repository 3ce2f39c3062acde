/*
 * Immutable value types that flatten themselves into an Android Parcel and rebuild from one:
 * ChargeAnimBean holds strings, an int and two nested objects, and EffectUIConfig holds an Offset.
 * Each type writes its fields in writeToParcel and reads them back in its Parcel constructor in
 * exactly the same order. Its CREATOR companion is what the platform calls to run that
 * constructor. Nested objects travel through writeParcelable and readParcelable, so one outer
 * parcel carries the whole tree.
 */
package com.dalritro.pipi.wallpaper.charge_theme

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class ChargeAnimBean(
    val bgUrl: String? = null,
    val chargeText: String? = null,
    val coverImg: String? = null,
    val effectUIConfig: EffectUIConfig? = null,
    val lottieJsonUrl: String? = null,
    val themeNo: String? = null,
    val themeTitle: String? = null,
    val tone: Tone? = null,
    val vipFeatures: Int = 0,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: three strings, the config, three strings, the tone,
     * then the int. Changing the order or field set on only one side shifts every later read onto
     * the wrong data. The class loaders let the nested types be found during unmarshalling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(EffectUIConfig::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Tone::class.java.classLoader),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgUrl)
        parcel.writeString(chargeText)
        parcel.writeString(coverImg)
        // writeParcelable records a null marker when the value is null, so a missing config or
        // tone comes back as null.
        parcel.writeParcelable(effectUIConfig, flags)
        parcel.writeString(lottieJsonUrl)
        parcel.writeString(themeNo)
        parcel.writeString(themeTitle)
        parcel.writeParcelable(tone, flags)
        parcel.writeInt(vipFeatures)
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all nine fields with Kotlin's null-safe ==, which defers to the nested types' own
     * equals, so two beans match only when their whole tree matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeAnimBean) return false

        if (bgUrl != other.bgUrl) return false
        if (chargeText != other.chargeText) return false
        if (coverImg != other.coverImg) return false
        if (effectUIConfig != other.effectUIConfig) return false
        if (lottieJsonUrl != other.lottieJsonUrl) return false
        if (themeNo != other.themeNo) return false
        if (themeTitle != other.themeTitle) return false
        if (tone != other.tone) return false
        if (vipFeatures != other.vipFeatures) return false

        return true
    }

    /**
     * Uses the same nine fields as equals, so equal beans always hash alike. A null field adds 0,
     * and the total is multiplied by 31 before each next field, with Int overflow wrapping
     * silently.
     */
    override fun hashCode(): Int {
        var result = bgUrl?.hashCode() ?: 0
        result = 31 * result + (chargeText?.hashCode() ?: 0)
        result = 31 * result + (coverImg?.hashCode() ?: 0)
        result = 31 * result + (effectUIConfig?.hashCode() ?: 0)
        result = 31 * result + (lottieJsonUrl?.hashCode() ?: 0)
        result = 31 * result + (themeNo?.hashCode() ?: 0)
        result = 31 * result + (themeTitle?.hashCode() ?: 0)
        result = 31 * result + (tone?.hashCode() ?: 0)
        result = 31 * result + vipFeatures.hashCode()
        return result
    }

    /**
     * Joins a decoded piece of text before each field value, in constructor order, and closes with
     * ")". Nested objects appear through their own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + bgUrl +
                StringDecoder.decode("") + chargeText +
                StringDecoder.decode("") + coverImg +
                StringDecoder.decode("") + effectUIConfig +
                StringDecoder.decode("") + lottieJsonUrl +
                StringDecoder.decode("") + themeNo +
                StringDecoder.decode("") + themeTitle +
                StringDecoder.decode("") + tone +
                StringDecoder.decode("") + vipFeatures + ")"
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when rebuilding it, including when it is nested in another parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChargeAnimBean> {
        override fun createFromParcel(parcel: Parcel): ChargeAnimBean {
            return ChargeAnimBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<ChargeAnimBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Written inside ChargeAnimBean through writeParcelable, and it keeps the same rule that reads
     * follow write order.
     */
    @Keep
    data class EffectUIConfig(
        val fontFamily: String? = null,
        val gravity: String? = null,
        val height: Int = 0,
        val offset: Offset? = null,
        val width: Int = 0
    ) : Parcelable {
        /**
         * Must match writeToParcel: string, string, height, Offset, width. Height and width are
         * both ints, so swapping their reads would raise no error but would silently exchange the
         * values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readParcelable(Offset::class.java.classLoader),
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fontFamily)
            parcel.writeString(gravity)
            parcel.writeInt(height)
            parcel.writeParcelable(offset, flags)
            parcel.writeInt(width)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EffectUIConfig) return false

            if (fontFamily != other.fontFamily) return false
            if (gravity != other.gravity) return false
            if (height != other.height) return false
            if (offset != other.offset) return false
            if (width != other.width) return false

            return true
        }

        /**
         * With fontFamily, gravity and offset null, height 10 and width 20, the steps are 0,
         * 31*0+0=0, 31*0+10=10, 31*10+0=310 and 31*310+20=9630.
         */
        override fun hashCode(): Int {
            var result = fontFamily?.hashCode() ?: 0
            result = 31 * result + (gravity?.hashCode() ?: 0)
            result = 31 * result + height.hashCode()
            result = 31 * result + (offset?.hashCode() ?: 0)
            result = 31 * result + width.hashCode()
            return result
        }

        override fun toString(): String {
            return StringDecoder.decode("") + fontFamily +
                    StringDecoder.decode("") + gravity +
                    StringDecoder.decode("") + height +
                    StringDecoder.decode("") + offset +
                    StringDecoder.decode("") + width + ")"
        }

        companion object CREATOR : Parcelable.Creator<EffectUIConfig> {
            override fun createFromParcel(parcel: Parcel): EffectUIConfig {
                return EffectUIConfig(parcel)
            }

            override fun newArray(size: Int): Array<EffectUIConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Two ints read back in write order, x then y, so any int value including a negative one
     * round-trips unchanged.
     */
    @Keep
    data class Offset(
        val x: Int = 0,
        val y: Int = 0
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(x)
            parcel.writeInt(y)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Offset) return false

            if (x != other.x) return false
            if (y != other.y) return false

            return true
        }

        /**
         * For Offset(1, 2) the hash is 31*1+2 = 33, while Offset(2, 1) gives 63, so the field
         * order matters.
         */
        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            return result
        }

        override fun toString(): String {
            return StringDecoder.decode("") + x +
                    StringDecoder.decode("") + y + ")"
        }

        companion object CREATOR : Parcelable.Creator<Offset> {
            override fun createFromParcel(parcel: Parcel): Offset {
                return Offset(parcel)
            }

            override fun newArray(size: Int): Array<Offset?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Tone(
        val des: String? = null,
        val name: String? = null,
        val resourceUrl: String? = null,
        val thumbUrl: String? = null,
        val types: List<String>? = null
    ) : Parcelable {
        /**
         * createStringArrayList returns a new list, or null when writeStringList was given null,
         * so a missing types list stays null after the round trip.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(des)
            parcel.writeString(name)
            parcel.writeString(resourceUrl)
            parcel.writeString(thumbUrl)
            parcel.writeStringList(types)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Tone) return false

            if (des != other.des) return false
            if (name != other.name) return false
            if (resourceUrl != other.resourceUrl) return false
            if (thumbUrl != other.thumbUrl) return false
            // List equality compares elements in order, so the same strings in another order make
            // two tones unequal.
            if (types != other.types) return false

            return true
        }

        override fun hashCode(): Int {
            var result = des?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (resourceUrl?.hashCode() ?: 0)
            result = 31 * result + (thumbUrl?.hashCode() ?: 0)
            result = 31 * result + (types?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return StringDecoder.decode("") + des +
                    StringDecoder.decode("") + name +
                    StringDecoder.decode("") + resourceUrl +
                    StringDecoder.decode("") + thumbUrl +
                    StringDecoder.decode("") + types + ")"
        }

        companion object CREATOR : Parcelable.Creator<Tone> {
            override fun createFromParcel(parcel: Parcel): Tone {
                return Tone(parcel)
            }

            override fun newArray(size: Int): Array<Tone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
