/*
 * Identifies the device ROM by probing a fixed sequence of properties through an external command,
 * then caches the result. checkRom does the probing on first use and stores both the matched ROM
 * name and the property value it read. Every isRom* method and both getters go through checkRom,
 * so whichever is called first pays for the command runs. Later calls only compare the argument
 * against the cached name.
 */
package unnamed

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object RomDetector {

    @JvmField val romFirst = StringDecoder.decode("")
    @JvmField val romSecond = StringDecoder.decode("")
    /**
     * Set by checkRom and never cleared; while it is null, the next checkRom call probes again.
     */
    private var detectedRom: String? = null
    @JvmField val romDisplay = StringDecoder.decode("")
    @JvmField val romThird = StringDecoder.decode("")
    @JvmField val romFifth = StringDecoder.decode("")
    @JvmField val romSixth = StringDecoder.decode("")
    @JvmField val romFourth = StringDecoder.decode("")
    private val firstPropName = StringDecoder.decode("")
    private val secondPropName = StringDecoder.decode("")
    private val thirdPropName = StringDecoder.decode("")
    private val fifthPropName = StringDecoder.decode("")
    private val fourthPropName = StringDecoder.decode("")
    /**
     * Value read for the matching probe, or Build.DISPLAY, or a decoded fallback; getRomVersion
     * returns it.
     */
    private var lastPropValue: String? = null


    // Detects the ROM once, caching its name and property value, then compares with romName.
    fun checkRom(romName: String): Boolean {
        if (detectedRom != null) {
            return detectedRom == romName
        }
        // Probes run in this fixed order and the first one with non-empty output wins, so a device
        // that answers several probes is reported as the earliest.
        lastPropValue = runCommand(firstPropName)
        if (!TextUtils.isEmpty(this.lastPropValue)) {
            detectedRom = romFirst
            return detectedRom == romName
        }
        this.lastPropValue = runCommand(secondPropName)
        if (!TextUtils.isEmpty(this.lastPropValue)) {
            detectedRom = romSecond
            return detectedRom == romName
        }
        this.lastPropValue = runCommand(thirdPropName)
        if (!TextUtils.isEmpty(this.lastPropValue)) {
            detectedRom = romThird
            return detectedRom == romName
        }

        this.lastPropValue = runCommand(fourthPropName)
        if (!TextUtils.isEmpty(this.lastPropValue)) {
            detectedRom = romFourth
            return detectedRom == romName
        }

        this.lastPropValue = runCommand(fifthPropName)
        if (!TextUtils.isEmpty(this.lastPropValue)) {
            detectedRom = romFifth
            return detectedRom == romName
        }

        this.lastPropValue = Build.DISPLAY
        // Build.DISPLAY is uppercased before checking whether it contains romDisplay.
        if (this.lastPropValue != null && this.lastPropValue!!.toUpperCase().contains(romDisplay)) {
            detectedRom = romDisplay
            return detectedRom == romName
        }

        this.lastPropValue = StringDecoder.decode("")

        // When no probe matches, the uppercased manufacturer becomes the cached ROM name, and
        // later comparisons are made against it.
        detectedRom = Build.MANUFACTURER.toUpperCase()

        return detectedRom == romName
    }

    fun isRomSecond(): Boolean {
        return checkRom(romSecond)
    }

    fun getRomVersion(): String? {
        if (this.lastPropValue == null) {
            // The argument passed to checkRom here only triggers detection; the boolean result is
            // discarded.
            checkRom("")
        }
        return this.lastPropValue
    }

    fun isRomFirst(): Boolean {
        return checkRom(romFirst)
    }

    fun isRomFifth(): Boolean {
        return checkRom(romFifth)
    }

    fun runCommand(propName: String): String? {
        var input: BufferedReader? = null
        try {
            // The command is a decoded prefix followed by the property name. Only the first line
            // of output is returned, or null when there is no output or an IOException occurs.
            val p = Runtime.getRuntime().exec(StringDecoder.decode("") + propName)
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            return line
        } catch (ex: IOException) {
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun isRomThird(): Boolean {
        return checkRom(romThird)
    }

    fun isRomDisplay(): Boolean {
        return checkRom(romDisplay)
    }

    fun getRomName(): String? {
        if (this.detectedRom == null) {
            checkRom("")
        }
        return this.detectedRom
    }

    fun isRomSixth(): Boolean {
        // True when the cached name equals either romSixth or a second decoded name.
        return checkRom(romSixth) || checkRom(StringDecoder.decode(""))
    }

    fun isRomFourth(): Boolean {
        return checkRom(romFourth)
    }
}
