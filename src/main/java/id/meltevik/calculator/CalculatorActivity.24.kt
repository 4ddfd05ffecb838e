package id.meltevik.calculator

import android.content.Intent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import kotlin.jvm.internal.Ref

class CalculatorActivity : AppCompatActivity() {
    /**
     * This is created directly rather than launched, and this class uses it only for getLang.
     */
    private val settingsObject = SettingsActivity()
    private var prefsGetLanguages = 0
    private var btnSinIndicator: Boolean = false
    private var btnCosIndicator: Boolean = false
    private var btnTanIndicator: Boolean = false
    private var speechRecognizer : SpeechRecognizer? = null
    private var micOn = false
    private var speechRecognizerIntent: Intent? = null

    /**
     * This handles the sin button and returns true on every path. Each trig handler follows the
     * same order: insert the token, update the indicator, then vibrate and play the sound.
     */
    private fun onCreateSinClick(activity: CalculatorActivity, z: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<*>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<*>, formatSeparator: Ref.ObjectRef<*>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<*>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, z1: Boolean, l: Long, z2: Boolean, integer: Int?, view: View): Boolean {
        // The btnMode label picks which of the two tokens is inserted, and the label is compared
        // as exact text. Any label other than "1st" takes the second branch.
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"X")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"L")
        }
        if (z) {
            onCreateBtnIndicatorBool(activity)
            // The flag is set after onCreateBtnIndicatorBool runs, so that call cannot leave it
            // cleared, and before onCreateBtnIndicator, which reads the activity's state.
            activity.btnSinIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        // Vibration and sound run whether or not z is set.
        onCreateVibratePhone(z1,activity,l)
        onCreateSoundEffect(z2,integer,activity)
        return true
    }

    private fun onCreateCosClick(activity: CalculatorActivity, z: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<*>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<*>, formatSeparator: Ref.ObjectRef<*>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<*>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, z1: Boolean, l: Long, z2: Boolean, integer: Int?, view: View) {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"V")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"J")
        }
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnCosIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        onCreateVibratePhone(z1,activity,l)
        onCreateSoundEffect(z2,integer,activity)
    }

    /**
     * A long press inserts a different token than a short press. It still lights the cos
     * indicator, just as the short press does.
     */
    private fun onCreateCosLongClick(activity: CalculatorActivity, z: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<*>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<*>, formatSeparator: Ref.ObjectRef<*>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<*>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, z1: Boolean, l: Long, z2: Boolean, integer: Int?, view: View): Boolean {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"Y")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"M")
        }
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnCosIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        onCreateVibratePhone(z1,activity,l)
        onCreateSoundEffect(z2,integer,activity)
        // Returning true marks the long press as consumed.
        return true
    }

    private fun onCreateTanClick(activity: CalculatorActivity, z: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<*>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<*>, formatSeparator: Ref.ObjectRef<*>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<*>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, z1: Boolean, l: Long, z2: Boolean, integer: Int?, view: View) {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"W")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"K")
        }
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTanIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        onCreateVibratePhone(z1,activity,l)
        onCreateSoundEffect(z2,integer,activity)
    }

    private fun onCreateTanLongClick(activity: CalculatorActivity, z: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<*>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<*>, formatSeparator: Ref.ObjectRef<*>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<*>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, z1: Boolean, l: Long, z2: Boolean, integer: Int?, view: View): Boolean {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"Z")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"N")
        }
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTanIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        onCreateVibratePhone(z1,activity,l)
        onCreateSoundEffect(z2,integer,activity)
        return true
    }

    // MENU
    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // This throws if the framework passes a null menu. The menu is kept in menuu so later code
        // can change its items.
        menuu = menu!!
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The theme is stored as a string, so toInt throws if the stored value is not numeric. A
        // missing key falls back to theme 1.
        val prefsGetThemes = sharedPreferences.getString("keyThemes", "1")?.toInt()
        // A value of 1 turns the microphone on; a missing key reads as 0, which leaves it off.
        val prefsGetMic = sharedPreferences.getInt("keyMicOnn", 0)
        val inflater = menuInflater
        inflater.inflate(R.menu.menutoolbar, menu)
        val more = menu.findItem(R.id.miMore)
        Log.d("micc", "prefsGetMic : $prefsGetMic")
        if (prefsGetMic == 1){
            micOn = true
            // Listening starts on every menu build, including rebuilds after the menu is
            // invalidated. This throws if speechRecognizer has not been created before the menu is
            // built.
            speechRecognizer!!.startListening(speechRecognizerIntent)
        }

        // Theme 3 swaps in the light variants of the more and history icons. Every other theme
        // keeps the icons from the menu resource.
        if (prefsGetThemes == 3) {
            more?.icon = ContextCompat.getDrawable(this, R.drawable.ic_more_light)
            val historyMenuItem = menu.findItem(R.id.miHistory)
            historyMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_history_light)
        }

        val settingsMenuItem = menu.findItem(R.id.miSettings)
        // Titles are resolved through the language index in prefsGetLanguages, so each rebuild of
        // the menu picks up the current value.
        settingsMenuItem?.title = getResStringLanguage(R.string.settings, settingsObject.getLang(prefsGetLanguages))

        val feedBackMenuItem = menu.findItem(R.id.miOtherApp)
        feedBackMenuItem?.title = getResStringLanguage(R.string.otherApp,settingsObject.getLang(prefsGetLanguages))

        var activityMode: Int = sharedPreferences.getInt("Mode",0)
        // Mode 0 labels the item as the scientific calculator and any other value labels it as the
        // simple one. The item names the mode the user can switch to.
        if (activityMode == 0){
            val scienticMenuItem = menu.findItem(R.id.miScientific)
            scienticMenuItem?.title = getResStringLanguage(R.string.scientificCalculator,settingsObject.getLang(prefsGetLanguages))
        } else{
            val scienticMenuItem = menu.findItem(R.id.miScientific)
            scienticMenuItem?.title = getResStringLanguage(R.string.simpleCalculator,settingsObject.getLang(prefsGetLanguages))
        }

        return true
    }
}
