/*
 * Detects whether the app runs on an emulator by testing a fixed list of DeviceProfile entries
 * against the running device's android.os.Build values and a parsed system text file.
 * EmulatorChecker builds its profile list once per instance, and findEmulatorProfiles asks each
 * profile in turn whether it matches. A DeviceProfile counts how many of its non-null fields match
 * the device and reports a hit only when that count equals the number of fields it was given.
 * Product, hardware and board are matched by substring, device, model and release by exact
 * equality, and the ABI by an exact entry in the supported-ABI array. Each profile keeps its last
 * match count as mutable state, so matchCount only reflects the latest isEmulator call.
 */
package com.zallador.talsec.security

import android.os.Build

import java.io.File
import java.util.Scanner

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the candidate profiles and filters them against the current device; profiles are
 * independent, so several can match at once.
 */
class EmulatorChecker {

    /**
     * Returns the matching profiles in the same order as emulatorProfiles, and an empty list when
     * none match. Each call re-runs isEmulator, which rereads the parsed file for profiles with
     * cpuInfo, and overwrites each profile's matchCount.
     */
    fun findEmulatorProfiles(): List<DeviceProfile> {
        val result = ArrayList<DeviceProfile>()
        for (profile in emulatorProfiles) {
            if (profile.isEmulator()) {
                result.add(profile)
            }
        }
        return result
    }

    /**
     * Built once when EmulatorChecker is constructed, so all decoding happens then. Each entry
     * sets two or three criteria plus a brand label. Entries that share a field pair differ only
     * in their decoded values, and the brand is carried along without being tested.
     */
    val emulatorProfiles = listOf(
        DeviceProfile(
            roDevice = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roProduct = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roDevice = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),

        DeviceProfile(
            roProduct = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roProduct = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roModel = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roModel = StringDecoder.decode(""),
            roRelease = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),

        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),

        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),
        DeviceProfile(
            roCpuAbi = StringDecoder.decode(""),
            roModel = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode("")
        ),

        DeviceProfile(
            roHardware = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            ),
        DeviceProfile(
            roHardware = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            ),
        DeviceProfile(
            roHardware = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            ),
        DeviceProfile(
            roHardware = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            ),
        DeviceProfile(
            roBoard = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            ),
        DeviceProfile(
            roBoard = StringDecoder.decode(""),
            cpuInfo = StringDecoder.decode(""),
            assumedEmulatorBrand = StringDecoder.decode(""),
            )
    )

    /**
     * One emulator signature: a set of optional criteria, the number of criteria supplied
     * (expectedMatches), and the label reported when all of them match.
     */
    class DeviceProfile {
        // Decoded once, when the companion is first accessed, and shared by every profile.
        companion object {
            val KEY_M = StringDecoder.decode("")
            val KEY_N = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_O = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_P = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_Q = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_R = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_S = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_T = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_U = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_V = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_W = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_X = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            val KEY_Y = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
        }

        // A null field means the criterion is absent, so isEmulator skips it and countKnownFields
        // leaves it out of expectedMatches.
        val board: String?
        val product: String?
        val device: String?
        val hardware: String?
        val cpuAbi: String?

        val model: String?
        val release: String?

        val cpuInfo: String?

        var matchCount: Int = 0
        // Fixed at construction from the supplied fields; for example roCpuAbi plus roModel gives
        // 2. A profile built with no criteria gets 0, so isEmulator returns true for it on any
        // device.
        val expectedMatches: Int

        // Exposed as a plain field to Java callers; nothing in the matching logic reads or changes
        // it after the constructor.
        @JvmField
        var emulatorBrand: String? = null

        // Every parameter defaults to null, so callers pass only the criteria that define the
        // signature by name.
        constructor(
            roProduct: String? = null,
            roHardware: String? = null,
            roBoard: String? = null,
            roCpuAbi: String? = null,
            roDevice: String? = null,
            roModel: String? = null,
            roRelease: String? = null,
            cpuInfo: String? = null,
            assumedEmulatorBrand: String? = null
        ) {
            this.product = roProduct
            this.hardware = roHardware
            this.cpuInfo = cpuInfo
            this.cpuAbi = roCpuAbi
            this.board = roBoard
            this.model = roModel
            this.device = roDevice
            this.release = roRelease
            this.emulatorBrand = assumedEmulatorBrand
            // Must run after all fields are assigned, since it counts the non-null ones.
            expectedMatches = countKnownFields()
        }

        // Counts matching properties; the profile matches only when every given property matched
        fun isEmulator(): Boolean {
            // Reset first so that repeated calls do not add to the previous count.
            matchCount = 0
            if (product != null && matchesProduct(product)) {
                matchCount++
            }
            if (hardware != null && matchesHardware(hardware)) {
                matchCount++
            }
            if (board != null && matchesBoard(board)) {
                matchCount++
            }
            if (cpuAbi != null && matchesAbi(cpuAbi)) {
                matchCount++
            }
            if (device != null && matchesDevice(device)) {
                matchCount++
            }
            if (model != null && matchesModel(model)) {
                matchCount++
            }
            if (release != null && matchesRelease(release)) {
                matchCount++
            }
            if (cpuInfo != null && matchesCpuInfo(cpuInfo)) {
                matchCount++
            }
            // All supplied criteria must match. For a profile with ABI and model, expectedMatches
            // is 2; if only the ABI matches, matchCount is 1 and the result is false.
            return matchCount == expectedMatches
        }

        // True when Build.PRODUCT contains the given text anywhere, false when PRODUCT is null.
        fun matchesProduct(productToCheck: String): Boolean {
            try {
                // The catch handles a NoSuchFieldError thrown when the Build field is missing at
                // runtime; control then falls through to return false.
                return Build.PRODUCT?.contains(productToCheck) ?: false
            } catch (e: NoSuchFieldError) {
                val productStr = StringDecoder.decode("")
                val productKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            // Reached only after the catch, so a missing field counts as no match rather than
            // failing the whole check.
            return false
        }

        // Same pattern as matchesProduct, applied to Build.HARDWARE as a substring test.
        fun matchesHardware(hardwareToCheck: String): Boolean {
            try {
                return Build.HARDWARE?.contains(hardwareToCheck) ?: false
            } catch (e: NoSuchFieldError) {
                val hardwareStr = StringDecoder.decode("")
                val hardwareKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false
        }

        // Same pattern as matchesProduct, applied to Build.BOARD as a substring test.
        fun matchesBoard(boardToCheck: String): Boolean{
            try {
                return Build.BOARD?.contains(boardToCheck) ?: false
            } catch (e: NoSuchFieldError) {
                val boardStr = StringDecoder.decode("")
                val boardKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false
        }

        fun matchesAbi(abiToCheck: String): Boolean {
            try {
                // SUPPORTED_ABIS is an array, so contains here needs an element equal to the whole
                // string, not a substring as in matchesProduct.
                return Build.SUPPORTED_ABIS?.contains(abiToCheck) ?: false
            } catch (e: NoSuchFieldError) {
                val abiStr = StringDecoder.decode("")
                val abiKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false
        }

        fun matchesDevice(deviceToCheck: String): Boolean {
            try {
                // Exact, case-sensitive comparison; a device name that only contains the text does
                // not match.
                return Build.DEVICE == deviceToCheck
            } catch (e: NoSuchFieldError) {
                val deviceStr = StringDecoder.decode("")
                val deviceKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false
        }

        fun matchesModel(modelToCheck: String): Boolean {
            try {
                // Exact comparison against Build.MODEL, with the same NoSuchFieldError fallback to
                // false.
                return Build.MODEL == modelToCheck
            } catch (e: NoSuchFieldError) {
                val modelStr = StringDecoder.decode("")
                val modelKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false
        }

        fun matchesRelease(releaseToCheck: String): Boolean {
            try {
                // Exact match against the full version string, so a shorter or longer release
                // string does not match.
                return Build.VERSION.RELEASE == releaseToCheck
            } catch (e: NoSuchFieldError) {
                val releaseStr = StringDecoder.decode("")
                val releaseKey = StringDecoder.xorDecode(StringDecoder.hexToBytes(""))
            }
            return false

        }

        // Reparses the file on every call and succeeds if any of three decoded keys has a value
        // containing the text. A missing key yields null, which compares unequal to true.
        fun matchesCpuInfo(cpuToCheck: String): Boolean {
            val cpuInfo = this.parseCpuInfo()
            return cpuInfo[StringDecoder.decode("")]?.contains(cpuToCheck) == true ||
                    cpuInfo[StringDecoder.xorDecode(StringDecoder.hexToBytes(""))]?.contains(cpuToCheck) == true ||
                    cpuInfo[StringDecoder.xorDecode(StringDecoder.hexToBytes(""))]?.contains(cpuToCheck) == true
        }

        // Builds a key/value map from the file at the decoded path, one entry per line that splits
        // into at least two parts. Any exception ends parsing and returns the entries read so far,
        // possibly none.
        fun parseCpuInfo(): Map<String, String> {
            val info = mutableMapOf<String, String>()
            try {
                val scanner = Scanner(File(StringDecoder.decode("")))
                while (scanner.hasNextLine()) {
                    val line = scanner.nextLine()
                    // Lines with no separator produce one part and are skipped. Parts after the
                    // second are dropped, so a value that itself contains the separator is cut at
                    // that point.
                    val parts = line.split(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                    if (parts.size > 1) {
                        // Trimming characters up to and including a space strips spaces, tabs and
                        // other control characters from both ends. A key seen again overwrites the
                        // earlier value, so the last occurrence wins.
                        info[parts[0].trim { it <= ' ' }] = parts[1].trim { it <= ' ' }
                    }
                }
                scanner.close()
            } catch (e: Exception) {

            }
            // The result is a plain map; callers see an empty map both for an empty file and for a
            // read failure.
            return info
        }

        // Counts the same eight fields that isEmulator tests, so the two must change together or
        // expectedMatches will not line up with matchCount.
        fun countKnownFields(): Int{
            var matches = 0
            if(product != null){
                matches++
            }
            if(hardware != null){
                matches++
            }
            if(board != null){
                matches++
            }
            if(cpuAbi != null){
                matches++
            }
            if(device != null){
                matches++
            }
            if(model != null){
                matches++
            }
            if(release != null){
                matches++
            }
            if(cpuInfo != null){
                matches++
            }
            return matches
        }

        // Serializes only the non-null criteria under decoded key names; emulatorBrand, matchCount
        // and expectedMatches are not included.
        fun toJson(): JSONObject {
            val json = JSONObject()
            try {
                // A JSONException jumps to the catch, so the fields after the failing put are left
                // out.
                product?.let { json.put(StringDecoder.decode(""), it) }
                hardware?.let { json.put(StringDecoder.decode(""), it) }
                board?.let { json.put(StringDecoder.decode(""), it) }
                cpuAbi?.let { json.put(StringDecoder.decode(""), it) }
                device?.let { json.put(StringDecoder.decode(""), it) }
                model?.let { json.put(StringDecoder.decode(""), it) }
                release?.let { json.put(StringDecoder.decode(""), it) }
                cpuInfo?.let { json.put(StringDecoder.decode(""), it) }
            } catch (_: JSONException) {
            }
            // Always returns an object, empty when the profile has no criteria.
            return json
        }
    }

}
