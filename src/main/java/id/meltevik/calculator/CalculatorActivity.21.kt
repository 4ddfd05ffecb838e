package id.meltevik.calculator

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import kotlin.jvm.internal.Ref

// This file holds one section of the CalculatorActivity class: the click and long-click handlers for the
// result, mode, rad/deg/grad, E, and phi buttons, plus the indicator flags they set. The members below
// belong to other sections of the class and are used here by these handlers:
//   val binding: ActivityCalculatorBinding
//   private fun vibratePhone(vibrate: Boolean, activity: CalculatorActivity, vibrateDuration: Long)
//   private fun soundEffect(playSound: Boolean, soundId: Int?, activity: CalculatorActivity)
//   private fun btnIndicatorBool(activity: CalculatorActivity)
//   private fun btnIndicator(activity: CalculatorActivity, indicator: Boolean, formatKoma: Ref.ObjectRef<String>)
//   private fun calMod()
//   private fun setText(...)
//   private fun hasilSamaDengan(...)
//   private fun hasilSamaDengan2(...)
class CalculatorActivity : AppCompatActivity() {
    /**
     * Only 1, 2 and 3 are acted on in onResultClick. The initial 0 matches none of them.
     */
    private var prefsStyle: Int? = 0
    private val context: CalculatorActivity = this
    /**
     * One flag per button handled here. A handler sets its flag to true only when the indicator
     * option is on.
     */
    private var btnModeIndicator = false
    private var btnRadIndicator = false
    private var btnSamaDenganKecilIndicator = false
    private var btnEIndicator = false
    private var btnPhiIndicator = false

    @Suppress("SameParameterValue")
    private fun onResultClick(
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        indicator: Boolean,
        activity: CalculatorActivity,
        tbCalculator2Operation: EditText,
        stopp: Ref.BooleanRef,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        hasil: Ref.ObjectRef<String>,
        subss: Ref.ObjectRef<String>,
        subsss: Ref.ObjectRef<String>,
        firstNumber: Int?,
        secondNumber: Int?,
        index: Int,
        formattedDate: String,
        textResultTumbal: Ref.FloatRef,
        tbBool: Ref.BooleanRef,
        bl1: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        soundId: Int?,
        click: View
    ) {
        hasilSamaDengan2(
            tbCalculator2Operation,
            stopp,
            formatSeparator,
            formatKoma,
            activity,
            hasil,
            tbCalculator2Result,
            subss,
            subsss,
            firstNumber,
            secondNumber,
            index,
            formattedDate,
            textResultTumbal,
            tbBool,
            bl1,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir
        )
        // Must run after hasilSamaDengan2 so ans copies the freshly shown result. The leading "= "
        // is stripped, so a result shown as "= 12" stores "12".
        ans.element = tbCalculator2Result.text.toString().replace("= ", "")

        // The flag is set between btnIndicatorBool and btnIndicator. Moving it before the first
        // call or after the second changes what those calls see. The same order holds in every
        // handler below.
        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnSamaDenganKecilIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        // Style 1 uses the dark colors only while the system is in night mode, and leaves the
        // colors unchanged otherwise. Style 2 always uses dark colors and style 3 always uses
        // light ones. Any other value, including the default 0 or null, changes no colors.
        when (activity.prefsStyle) {
            // A null configuration or uiMode falls back to 0, which never equals
            // UI_MODE_NIGHT_YES, so style 1 then leaves the colors as they are.
            1 -> if ((activity.applicationContext.resources.configuration?.uiMode?.and(
                    Configuration.UI_MODE_NIGHT_MASK) ?: 0x00.toInt()) == Configuration.UI_MODE_NIGHT_YES) {
                tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.white))
            }
            2 -> {
                tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.white))
            }
            3 -> {
                tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorLight))
                tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.black))
            }
        }

        // Feedback comes last, after the display and state are updated.
        vibratePhone(vibrate, activity, vibrateDuration)
        soundEffect(playSound, soundId, activity)
    }

    private fun onModeClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        soundId: Int?,
        click: View
    ) {
        // One editor per click. Both the label change and the stored value go through it, then a
        // single apply commits them.
        val sharePref = PreferenceManager.getDefaultSharedPreferences(activity).edit()

        // The label and the stored "Mod" value move together: "1st" is stored as 1 and "2nd" as 0.
        // A label that is neither one writes nothing, but apply and calMod still run.
        if (activity.binding.btnMode.text == "2nd") {
            activity.binding.btnMode.text = "1st"
            sharePref.putInt("Mod", 1)
        } else if (activity.binding.btnMode.text == "1st") {
            activity.binding.btnMode.text = "2nd"
            sharePref.putInt("Mod", 0)
        }
        sharePref.apply()
        // apply updates the in-memory preferences at once and writes to disk later, so anything
        // read after this line already sees the new "Mod" value.
        activity.calMod()

        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnModeIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        vibratePhone(vibrate, activity, vibrateDuration)
        soundEffect(playSound, soundId, activity)
    }

    private fun onRadClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        hasil: Ref.ObjectRef<String>,
        subss: Ref.ObjectRef<String>,
        firstNumber: Int?,
        bl: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        secondNumber: Int?,
        click: View
    ) {
        val sharePref = PreferenceManager.getDefaultSharedPreferences(activity).edit()

        // Cycles rad → deg → grad → rad and stores them as 0, 1 and 2. An unrecognised label
        // leaves both the label and "RadDegGrad" unchanged.
        if (activity.binding.btnRad.text == "rad") {
            activity.binding.btnRad.text = "deg"
            sharePref.putInt("RadDegGrad", 1)
        } else if (activity.binding.btnRad.text == "deg") {
            activity.binding.btnRad.text = "grad"
            sharePref.putInt("RadDegGrad", 2)
        } else if (activity.binding.btnRad.text == "grad") {
            activity.binding.btnRad.text = "rad"
            sharePref.putInt("RadDegGrad", 0)
        }
        sharePref.apply()

        activity.calMod()

        // This runs after the label, the preference and calMod have changed, so it works from the
        // new angle unit.
        hasilSamaDengan(
            tbCalculator2Operation,
            tbCalculator2Result,
            formatSeparator,
            formatKoma,
            activity,
            hasil,
            subss,
            firstNumber,
            bl,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir
        )

        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnRadIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        vibratePhone(vibrate, activity, vibrateDuration)
        // The sound id passed here is secondNumber.
        soundEffect(playSound, secondNumber, activity)
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    private fun onEClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        soundId: Int?,
        click: View
    ) {
        // In "1st" mode this inserts "E", and in any other mode "e". The long press inserts "B"
        // whatever the mode.
        if (activity.binding.btnMode.text == "1st") {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                activity,
                formatKoma,
                formatSeparator,
                bsBilAkhir,
                formatSeparatorChar,
                bl,
                subsKoma,
                subsKoma2,
                km,
                ans,
                tbCalculator2Result,
                formatKomaChar,
                textResultTumbal,
                "E"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                activity,
                formatKoma,
                formatSeparator,
                bsBilAkhir,
                formatSeparatorChar,
                bl,
                subsKoma,
                subsKoma2,
                km,
                ans,
                tbCalculator2Result,
                formatKomaChar,
                textResultTumbal,
                "e"
            )
        }

        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnEIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        vibratePhone(vibrate, activity, vibrateDuration)
        soundEffect(playSound, soundId, activity)
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    private fun onELongClick(
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        soundId: Int?,
        click: View
    ): Boolean {
        setText(
            tbBool,
            tbCalculator2Operation,
            subsss,
            subsKomaIndex,
            stopp,
            bl2,
            activity,
            formatKoma,
            formatSeparator,
            bsBilAkhir,
            formatSeparatorChar,
            bl,
            subsKoma,
            subsKoma2,
            km,
            ans,
            tbCalculator2Result,
            formatKomaChar,
            textResultTumbal,
            "B"
        )

        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnEIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        vibratePhone(vibrate, activity, vibrateDuration)
        soundEffect(playSound, soundId, activity)

        // Returning true consumes the long press, so onEClick does not also fire for the same
        // touch.
        return true
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    private fun onPhiClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        playSound: Boolean,
        soundId: Int?,
        click: View
    ) {
        // In "1st" mode this inserts "φ", and in any other mode "π". Both set btnPhiIndicator.
        if (activity.binding.btnMode.text == "1st") {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                activity,
                formatKoma,
                formatSeparator,
                bsBilAkhir,
                formatSeparatorChar,
                bl,
                subsKoma,
                subsKoma2,
                km,
                ans,
                tbCalculator2Result,
                formatKomaChar,
                textResultTumbal,
                "φ"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                activity,
                formatKoma,
                formatSeparator,
                bsBilAkhir,
                formatSeparatorChar,
                bl,
                subsKoma,
                subsKoma2,
                km,
                ans,
                tbCalculator2Result,
                formatKomaChar,
                textResultTumbal,
                "π"
            )
        }

        if (indicator) {
            btnIndicatorBool(activity)
            activity.btnPhiIndicator = true
            btnIndicator(activity, indicator, formatKoma)
        }

        vibratePhone(vibrate, activity, vibrateDuration)
        soundEffect(playSound, soundId, activity)
    }
}
