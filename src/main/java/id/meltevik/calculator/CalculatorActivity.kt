package id.meltevik.calculator

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.airbnb.paris.extensions.style
import com.facebook.ads.NativeAdLayout
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation
import com.unity3d.services.banners.BannerView
import id.meltevik.calculator.Ads.Fan
import id.meltevik.calculator.Ads.Unity
import id.meltevik.calculator.Model.HistoryListModel
import id.meltevik.calculator.databinding.ActivityCalculatorBinding
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.CharRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.mariuszgromada.math.mxparser.Expression

/**
 * The calculator screen: the simple and the scientific keypad, the expression and its live result,
 * memory, history, speech input, themes and the ads around them.
 */
@Suppress("DEPRECATION", "NAME_SHADOWING", "SENSELESS_COMPARISON")
@SuppressLint("CheckResult", "SetTextI18n")
class CalculatorActivity : AppCompatActivity() {
    /**
     * Same lateinit rule for all four typefaces: assign each before it is applied to a view.
     */
    lateinit var sansSerifBold: Typeface
    lateinit var sansSerifMedium: Typeface
    lateinit var opensansSemiBold: Typeface
    lateinit var montserratBold: Typeface
    var formatSave: String? = null
    /**
     * When true, the next key starts a new expression. A digit or point replaces the whole text,
     * and an operator, bracket or function is appended to the previous result. It is set again
     * when backspace empties the field.
     */
    var result2 = true
    var getHolderOperation: String? = null
    var getHolderResult: String? = null

    /**
     * Read by buttonSize together with the banner's visibility to decide whether bottom margins
     * are raised.
     */
    private var connected = false

    var saveM: String? = null
    var micOn = false
    /**
     * One-shot flag read by textSizeSamaDengan2, which clears it after applying the
     * operation-history sizing once.
     */
    var operationHistoryy = false
    var preferencesOut = false
    var operationList = ""
    var getHolderOperationSize: String? = null
    var getHolderResultSize: String? = null
    /**
     * Every indicator flag starts false.
     */
    var btn0Indicator = false
    var btn1Indicator = false
    var btn2Indicator = false
    var btn3Indicator = false
    var btn4Indicator = false
    /**
     * These flags are only ever set to true in this class; each handler sets its own on release
     * when indicators are enabled.
     */
    var btn5Indicator = false
    var btn6Indicator = false
    var btn7Indicator = false
    var btn8Indicator = false
    var btn9Indicator = false
    /**
     * One indicator flag per key. Each handler sets only its own flag, always after
     * onCreateBtnIndicatorBool and before onCreateBtnIndicator, and only when the indicator setting is on.
     */
    var btnACIndicator = false
    var btnBackSpaceIndicator = false
    var btnTitikIndicator = false
    var btnSamaDenganIndicator = false
    var btnTambahIndicator = false
    var btnKurangIndicator = false
    var btnKaliIndicator = false
    var btnBagiIndicator = false
    var btnSinIndicator = false
    var btnCosIndicator = false
    var btnTanIndicator = false
    var btnLgIndicator = false
    var btnRadIndicator = false
    var btnEIndicator = false
    /**
     * There is one flag per operator button. Each handler here only ever sets its own flag to
     * true; none of them sets a flag back to false.
     */
    var btnPhiIndicator = false
    var btnPangkatIndicator = false
    var btnAkarIndicator = false
    var btnKurungIndicator = false
    var btnMinPlusIndicator = false
    /**
     * These are the per-button indicator flags. Each starts false, and a handler sets its own flag
     * to true only while indicators are enabled. Each is written just before onCreateBtnIndicator reads
     * it.
     */
    var btnPersenIndicator = false
    /**
     * One flag per button handled here. A handler sets its flag to true only when the indicator
     * option is on.
     */
    var btnModeIndicator = false
    var btnKurangKecilIndicator = false
    var btnKaliKecilIndicator = false
    var btnBagiKecilIndicator = false
    /**
     * One flag per small operator button (+, -, ×, ÷). Each click handler sets its own flag when
     * the button indicator is enabled.
     */
    var btnTambahKecilIndicator = false
    var btn0KecilIndicator = false
    var btn1KecilIndicator = false
    var btn2KecilIndicator = false
    /**
     * Each flag is set to true only by its own button's handler on release, and only while
     * indicators are on. Nothing in these handlers clears them.
     */
    var btn3KecilIndicator = false
    var btn4KecilIndicator = false
    var btn5KecilIndicator = false
    var btn6KecilIndicator = false
    var btn7KecilIndicator = false
    var btn8KecilIndicator = false
    var btn9KecilIndicator = false
    /**
     * There is one indicator flag per button. The matching handler sets its own flag to true after
     * onCreateBtnIndicatorBool runs.
     */
    var btnKurungKecilIndicator = false
    var btnTitikKecilIndicator = false
    var btnBackspaceKecilIndicator = false
    var btnACKecilIndicator = false
    var btnSamaDenganKecilIndicator = false

    var buttonSize = 0f
    /**
     * Divisor applied to pixel sizes before they are passed with COMPLEX_UNIT_DIP. It must be
     * non-zero before either textSizeSamaDengan method runs: at 0f the float divisions give
     * Infinity or NaN rather than throwing.
     */
    var sizeBagi = 0f
    /**
     * Becomes true after the first full scaling pass in buttonSize.
     */
    private var buttonSizeCall = false
    /**
     * In this class the instance is used only for its setLocale and getLang helpers; it is never
     * started.
     */
    val settingsObject = SettingsActivity()
    /**
     * Nullable, but it starts at 0 rather than null.
     */
    var prefsStyle: Int? = 0
    /**
     * Must be assigned before its first read; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCalculatorBinding
    var dbHandler: DatabaseHelper? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, as with the
     * other lateinit fields here.
     */
    lateinit var menuu: Menu

    lateinit var historyDialog: Dialog

    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null

    companion object {
        const val RecordAudioRequestCode = 1
        /**
         * A companion property is shared by every instance and lives as long as the class is
         * loaded, so the activity held here stays reachable until this is reassigned or set to
         * null.
         */
        var fa: CalculatorActivity? = null
        var bannerUnity: BannerView? = null

        /**
         * Handles one key press: inserts the text of the key [input] at the cursor of [text]
         * and moves the cursor behind it.
         */
        @JvmStatic
        fun onCreateSetText(
            firstInput: Ref.BooleanRef,
            text: EditText,
            resultText: Ref.ObjectRef<String>,
            cursorPosition: Ref.IntRef,
            groupShiftPending: Ref.BooleanRef,
            groupsLeftNew: Ref.IntRef,
            activity: CalculatorActivity,
            decimalSeparator: Ref.ObjectRef<String>,
            groupSeparator: Ref.ObjectRef<String>,
            removedChar: Ref.CharRef,
            groupChar: Ref.CharRef,
            groupsLeftOld: Ref.IntRef,
            cursorOnGroup: Ref.BooleanRef,
            cursorAfterGroup: Ref.BooleanRef,
            groupRemoved: Ref.BooleanRef,
            lastCharKey: Ref.ObjectRef<String>,
            view: TextView,
            decimalChar: Ref.CharRef,
            textSize: Ref.FloatRef,
            input: String,
        ) {
            // kalau firstInput true jadikan false
            if (firstInput.element) {
                firstInput.element = false
            }
            activity.onCreateResultOperationColorChangeBack(activity, text, view)

            // keyText holds the key as pressed, and the bracket key below swaps it for the text it
            // really inserts. insertText starts as the same text and is what gets written between
            // textBefore and textAfter.
            val keyText = Ref.ObjectRef<String>()
            keyText.element = input
            // text to insert, regrouped by onCreate$setText$titikSeparator
            val insertText = Ref.ObjectRef<String>()
            insertText.element = keyText.element
            val current = text.text.toString()
            // The previous result is captured before any branch changes resultText, so the result2
            // branches below always build on the value shown before this key.
            val previousResult = resultText.element
            val cursor = Ref.IntRef()
            cursor.element = text.selectionStart
            text.selectionEnd
            val textLength = current.length
            val dotAllowedLeft = Ref.BooleanRef()
            dotAllowedLeft.element = true
            val dotAllowedRight = Ref.BooleanRef()
            dotAllowedRight.element = true
            val textBefore = Ref.ObjectRef<String>()
            // Every insert below is written as textBefore + insertText + textAfter. The cursor
            // must lie within 0..current.length for these two substrings.
            textBefore.element = current.substring(0, cursor.element)
            val textAfter = Ref.ObjectRef<String>()
            textAfter.element = current.substring(cursor.element)
            val groupedBefore = Ref.ObjectRef<String>()
            groupedBefore.element = ""
            val groupedAfter = Ref.ObjectRef<String>()
            groupedAfter.element = ""
            val groupCountOld = Ref.IntRef()
            val groupCountNew = Ref.IntRef()
            // These shared refs outlive one call, so they are reset for each key press. The
            // branches that read cursorPosition or groupsLeftNew after
            // onCreate$setText$titikSeparator then see this press's values, not those left by the
            // previous key.
            cursorPosition.element = 0
            groupShiftPending.element = false
            val groupShift = Ref.BooleanRef()
            val groupInserted = Ref.BooleanRef()
            groupsLeftNew.element = 0
            Log.d("STR $input awal", "result ${activity.result2}")

            if (keyText.element == "0" || keyText.element == "1" || keyText.element == "2" ||
                keyText.element == "3" || keyText.element == "4" || keyText.element == "5" ||
                keyText.element == "6" || keyText.element == "7" || keyText.element == "8" ||
                keyText.element == "9"
            ) {
                // This runs before the result2 check so insertText and the two group counts are
                // ready. The result2 branch itself only writes keyText.
                activity.titikSeparator(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // A digit typed right after a result replaces the whole field. For example, result
                // "42" and key "7" gives "7" with the cursor at the end.
                if (activity.result2) {
                    text.setText(keyText.element)
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result 2", "result ${activity.result2}")
                    return
                }
                // The cursor sits just before "0" plus the decimal separator. The bound textLength
                // - 2 keeps the two-character substring in range. Any digit but "0" is inserted in
                // front, so "0.5" at cursor 0 with key "3" gives "30.5".
                if (cursor.element <= textLength - 2 &&
                    current.substring(cursor.element, cursor.element + 2) == "0${decimalSeparator.element}"
                ) {
                    if (keyText.element != "0") {
                        Log.d("STR $input != 0", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        // When groupCountOld and groupCountNew differ, the cursor steps one extra
                        // place, past the separator added by regrouping. The same +1/+2 pattern
                        // recurs in the digit branches below.
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    // A "0" in front of "0." is only inserted when something precedes the cursor.
                    // At cursor 0 the key does nothing, so "0.5" never becomes "00.5".
                    if (cursor.element >= 1) {
                        Log.d("STR $input !=2 0", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                    return
                }
                // A lone "0" is replaced rather than extended, so "0" with key "5" becomes "5" and
                // never "05". Key "0" leaves it as "0".
                if (current == "0" && cursor.element >= 1) {
                    Log.d("STR $input == 0", "result ${activity.result2}")
                    text.setText(current.replace("0", keyText.element, false))
                    text.setSelection(textLength)
                    return
                }
                // The cursor is in the middle, with at least two characters before it and one
                // after.
                if (cursor.element >= 2 && cursor.element <= textLength - 1) {
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    // After an operator or "(" followed by a single zero, the zero is overwritten.
                    // In "3+0|×2", key "5" gives "3+5×2" and the cursor stays behind the new
                    // digit.
                    if (previousTwo != "+0" && previousTwo != "-0" && previousTwo != "×0" && previousTwo != "^0" &&
                        previousTwo != "÷0" && previousTwo != "/0" && previousTwo != "(0"
                    ) {
                        // A digit typed just before "(" gets an implied "×". "1+|(3)" with key "5"
                        // gives "1+5×(3)".
                        if (current.substring(cursor.element, cursor.element + 1) == "(") {
                            Log.d("STR $input AAA", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                            return
                        }
                        // A digit typed just after ")" gets an implied "×" in front. "(3)|+1" with
                        // key "5" gives "(3)×5+1", and the cursor lands after the 5.
                        if (current.substring(cursor.element - 1, cursor.element) == ")") {
                            Log.d("STR $input !=2 0", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 2)
                            } else {
                                text.setSelection(cursor.element + 3)
                            }
                            return
                        }
                        Log.d("STR $input AC", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    Log.d("STR $input AA", "result ${activity.result2}")
                    text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                    text.setSelection(cursor.element)
                } else if (cursor.element >= 2) {
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    if (previousTwo != "+0" && previousTwo != "-0" && previousTwo != "×0" && previousTwo != "^0" &&
                        previousTwo != "÷0" && previousTwo != "/0" && previousTwo != "(0"
                    ) {
                        if (current.substring(cursor.element - 1, cursor.element) == ")") {
                            Log.d("STR $input !=2 0", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 2)
                            } else {
                                text.setSelection(cursor.element + 3)
                            }
                            return
                        }
                        Log.d("STR $input AE", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    Log.d("STR $input AD", "result ${activity.result2}")
                    text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                    text.setSelection(cursor.element)
                } else if (cursor.element >= 1 && cursor.element <= textLength - 1) {
                    // A leading "0" right before the decimal separator is overwritten. "0.5" with
                    // the cursor after the zero and key "7" gives "7.5".
                    if (current.substring(cursor.element - 1, cursor.element) == "0" &&
                        current.substring(cursor.element, cursor.element + 1) == "${decimalSeparator.element}"
                    ) {
                        Log.d("STR $input AF", "result ${activity.result2}")
                        text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                        text.setSelection(cursor.element)
                        return
                    }
                    if (current.substring(cursor.element, cursor.element + 1) == "(") {
                        Log.d("STR $input AAA", "result ${activity.result2}")
                        text.setText(
                            String.format(
                                "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                            )
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    } else if (current.substring(cursor.element - 1, cursor.element) == ")") {
                        Log.d("STR $input !=2 0", "result ${activity.result2}")
                        text.setText(
                            String.format(
                                "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                            )
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 2)
                        } else {
                            text.setSelection(cursor.element + 3)
                        }
                    } else {
                        Log.d("STR $input AG", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                } else if (cursor.element == 0) {
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "(") {
                            Log.d("STR $input BDD", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                        } else {
                            // Before a digit or other plain character a typed "0" is dropped, so
                            // "5" at cursor 0 with key "0" stays "5" and key "3" gives "35".
                            // Before an operator, the decimal separator or ")", even "0" is
                            // inserted, as in ".5" giving "0.5".
                            if (next != "+" && next != "-" && next != "×" && next != "^" && next != "÷" &&
                                next != "/" && next != "${decimalSeparator.element}" && next != ")"
                            ) {
                                if (input != "0") {
                                    Log.d("STR $input BDDDD", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    if (groupCountOld.element == groupCountNew.element) {
                                        text.setSelection(cursor.element + 1)
                                        return
                                    }
                                    text.setSelection(cursor.element + 2)
                                }
                                return
                            }
                            Log.d("STR $input BDDD", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                        }
                    } else if (input != "0") {
                        Log.d("STR $input BDDDDA", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                } else {
                    Log.d("STR $input AH", "result ${activity.result2}")
                    text.setText(
                        String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                    )
                    if (groupCountOld.element == groupCountNew.element) {
                        text.setSelection(cursor.element + 1)
                    } else {
                        text.setSelection(cursor.element + 2)
                    }
                }
            } else if (keyText.element == "${decimalSeparator.element}") {
                activity.titikSeparator(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // A decimal point typed right after a result starts a new number "0" plus
                // separator.
                if (activity.result2) {
                    text.setText("0${keyText.element}")
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                if (cursor.element >= 1) {
                    // adding decimal point in TextView
                    activity.titik(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                    Log.d("STR $input BB", "result ${activity.result2}")
                    if (dotAllowedLeft.element && dotAllowedRight.element) {
                        val previous = current.substring(cursor.element - 1, cursor.element)
                        // The point follows something other than an operator or "(", so it can
                        // attach to the value before it.
                        if (previous != "+" && previous != "-" && previous != "×" && previous != "^" &&
                            previous != "÷" && previous != "/" && previous != "("
                        ) {
                            // A point after ")" becomes "×0" plus separator. "(3)|" gives
                            // "(3)×0.", with the cursor three places on, after the point.
                            if (previous == ")") {
                                Log.d("STR $input BC4", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, "×0${insertText.element}", textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 3)
                                return
                            }
                            // There is text after the cursor.
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                // Before "(", the point is followed by an implied "×", and the
                                // cursor stops right after the point.
                                if (next == "(") {
                                    Log.d("STR $input BC5", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                // Before anything but an operator, the cursor goes to the position
                                // computed by onCreate$setText$titikSeparator, since regrouping
                                // may shift it.
                                if (next != "+" && next != "-" && next != "×" && next != "^" && next != "÷" &&
                                    next != "/"
                                ) {
                                    Log.d("STR $input BC6", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursorPosition.element)
                                    return
                                }
                                // Before an operator the point is inserted as is. "5|+2" gives
                                // "5.+2".
                                Log.d("STR $input BC55", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input BC7", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        // After an operator or "(", a zero is supplied. "3+|" gives "3+0.", with
                        // the cursor two places on.
                        if (cursor.element <= textLength - 1) {
                            // Before "(", "0." plus "×" is inserted, so "2×|(1)" gives "2×0.×(1)".
                            if (current.substring(cursor.element, cursor.element + 1) == "(") {
                                Log.d("STR $input BC1", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, "0${insertText.element}×", textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 2)
                                return
                            }
                            Log.d("STR $input BC2", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                            return
                        }
                        Log.d("STR $input BC3", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element)
                        )
                        text.setSelection(cursor.element + 2)
                    }
                    return
                }
                // The cursor is at 0 and a zero is always supplied before the point.
                if (cursor.element == 0) {
                    activity.titik(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                    if (cursor.element <= textLength - 1) {
                        // Before "(", "0.×" is inserted without checking the two dot flags.
                        if (current.substring(cursor.element, cursor.element + 1) == "(") {
                            Log.d("STR $input BC8", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}×", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                            return
                        }
                        if (dotAllowedLeft.element && dotAllowedRight.element) {
                            Log.d("STR $input BC9", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    if (dotAllowedLeft.element && dotAllowedRight.element) {
                        Log.d("STR $input BC10", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element)
                        )
                        text.setSelection(cursor.element + 2)
                    }
                    return
                }
                activity.titik(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                if (dotAllowedLeft.element && dotAllowedRight.element) {
                    Log.d("STR $input BC11", "result ${activity.result2}")
                    text.setText(
                        String.format("%s%s%s", textBefore.element, "${insertText.element}", textAfter.element)
                    )
                    text.setSelection(cursor.element + 1)
                }
            } else if (keyText.element == "+" || keyText.element == "-" || keyText.element == "÷" ||
                keyText.element == "/" || keyText.element == "×" || keyText.element == "^"
            ) {
                activity.titikSeparator(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // An operator right after a result normally continues from it, so "12" with key
                // "×" gives "12×". A minus after the result "0" starts a negative entry "-" on its
                // own.
                if (activity.result2) {
                    if (keyText.element == "-" && previousResult == "0") {
                        text.setText("${keyText.element}")
                    } else {
                        text.setText("${previousResult}${keyText.element}")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                // At the start of the text only "-" is accepted. It needs at least one character
                // after the cursor, and that character must not already be an operator. On an
                // empty field (outside result2) the minus does nothing.
                if (cursor.element == 0) {
                    if (keyText.element == "-" && cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" && next != "^") {
                            Log.d("STR $input C0", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                    }
                    return
                }
                // The cursor is at 2 or more, so both of the two previous characters can be read.
                if (cursor.element >= 2) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    // After "(", only "-" is accepted. If an operator already follows, it is
                    // replaced, so "(|+3" with key "-" gives "(-3".
                    if (previous == "(") {
                        if (keyText.element == "-") {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                    next != "^"
                                ) {
                                    Log.d("STR $input C2", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                Log.d("STR $input C1", "result ${activity.result2}")
                                text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input C3", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    // A "×-"-style pair before the cursor is replaced as a whole by the new
                    // operator. "2×-|" with key "+" gives "2+", and the cursor moves back one.
                    if (previousTwo == "÷-" || previousTwo == "/-" || previousTwo == "×-" || previousTwo == "^-") {
                        Log.d("STR $input C4", "result ${activity.result2}")
                        text.setText(current.replaceRange(cursor.element - 2, cursor.element, input))
                        text.setSelection(cursor.element - 1)
                        return
                    }
                    // After ×, ÷, / or ^ only "-" may follow, to allow forms like "2^-1". It is
                    // refused when an operator already comes next.
                    if (previous == "÷" || previous == "/" || previous == "×" || previous == "^") {
                        if (cursor.element <= textLength - 1) {
                            val next = current.substring(cursor.element, cursor.element + 1)
                            if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                next != "^" && input == "-"
                            ) {
                                Log.d("STR $input C5", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                            }
                            return
                        }
                        if (input == "-") {
                            Log.d("STR $input C6", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            // When the group counts differ, the cursor stays at the old index
                            // instead of moving past the minus.
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            text.setSelection(cursor.element)
                        }
                        return
                    }
                    // At least two characters follow the cursor.
                    if (cursor.element <= textLength - 2) {
                        val nextTwo = current.substring(cursor.element, cursor.element + 2)
                        // Typing in front of a "×-"-style pair is ignored, so that pair is never
                        // split or doubled.
                        if (nextTwo == "÷-" || nextTwo == "/-" || nextTwo == "×-" || nextTwo == "^-") {
                            return
                        }
                        val next = current.substring(cursor.element, cursor.element + 1)
                        // An operator typed in front of another replaces it. "2|+3" with key "×"
                        // gives "2×3".
                        if (next == "+" || next == "-" || next == "÷" || next == "×" || next == "^") {
                            Log.d("STR $input C7", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, input))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        // After "+" or "-" a new operator is ignored, so "+-" or "--" can't be
                        // typed this way.
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C8", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            // The cursor goes where onCreate$setText$titikSeparator placed it,
                            // since regrouping the number before the operator can move it.
                            text.setSelection(cursorPosition.element)
                        }
                        return
                    }
                    // Exactly one character follows the cursor.
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "+" || next == "-" || next == "÷" || next == "/" || next == "×" || next == "^") {
                            Log.d("STR $input C9", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C10", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            text.setSelection(cursor.element)
                        }
                        return
                    }
                    // The cursor is at the end of the text.
                    if (previous != "+" && previous != "-") {
                        Log.d("STR $input C11", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        text.setSelection(cursor.element)
                    }
                    return
                }
                // The cursor is at 1. These are the same rules as above, minus the two-character
                // "×-" check, which needs two characters before the cursor.
                if (cursor.element >= 1) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    if (previous == "(") {
                        if (input == "-") {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                    next != "^"
                                ) {
                                    Log.d("STR $input C13", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                Log.d("STR $input C12", "result ${activity.result2}")
                                text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input C14", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (previous == "÷" || previous == "/" || previous == "×" || previous == "^") {
                        if (cursor.element <= textLength - 1) {
                            val next = current.substring(cursor.element, cursor.element + 1)
                            if (next != "+" && next != "-" && next != "÷" && next != "×" && next != "^" &&
                                input == "-"
                            ) {
                                Log.d("STR $input C15", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                            }
                            return
                        }
                        if (input == "-") {
                            Log.d("STR $input C16", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "+" || next == "-" || next == "÷" || next == "/" || next == "×" || next == "^") {
                            Log.d("STR $input C17", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C18", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (previous != "+" && previous != "-") {
                        Log.d("STR $input C19", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        text.setSelection(cursor.element + 1)
                    }
                }
                return
            } else if (input == "()") {
                // A cursor right after a group separator is stepped back one, so the bracket
                // decision sees the digit before the separator. textBefore and textAfter keep the
                // split made earlier.
                if (cursor.element >= 1 &&
                    current.substring(cursor.element - 1, cursor.element) == "${groupSeparator.element}"
                ) {
                    cursor.element--
                }
                // count the brackets left of the cursor
                var openCount = 0
                var closeCount = 0
                if (cursor.element >= 1) {
                    for (i in 0 until cursor.element) {
                        val character = current.substring(i, i + 1)
                        if (character == "(") {
                            openCount++
                        } else if (character == ")") {
                            closeCount++
                        }
                    }
                }
                // After a result, the bracket key opens a group. It gives "(" when the result is
                // "0", else multiplies, as in "12" giving "12×(".
                if (activity.result2) {
                    Log.d("STR $input EA", "result ${activity.result2}")
                    if (previousResult == "0") {
                        text.setText("(")
                    } else {
                        text.setText("${previousResult}×(")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                if (cursor.element >= 1) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    // The previous character ends a value. It is not "(", an operator, a root
                    // sign, or one of the letters c, g, h, n, r, s, t.
                    if (previous != "(" && previous != "+" && previous != "-" && previous != "×" &&
                        previous != "÷" && previous != "/" && previous != "^" && previous != "√" &&
                        previous != "∛" && previous != "∜" && previous != "c" && previous != "g" &&
                        previous != "h" && previous != "n" && previous != "r" && previous != "s" && previous != "t"
                    ) {
                        // With balanced brackets, a bracket after a number, constant, "!", "%" or
                        // ")" opens an implied product. "2|" gives "2×(". Any other previous
                        // character leaves the text unchanged.
                        if (openCount == closeCount) {
                            if (previous == ")" || previous == "0" || previous == "1" || previous == "2" ||
                                previous == "3" || previous == "4" || previous == "5" || previous == "6" ||
                                previous == "7" || previous == "8" || previous == "9" ||
                                previous == "${decimalSeparator.element}" || previous == "e" || previous == "E" ||
                                previous == "π" || previous == "!" || previous == "%" || previous == "φ"
                            ) {
                                keyText.element = "×("
                                activity.titikSeparator(
                                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                    groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                    cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                    groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                )
                                Log.d(
                                    "STR $input EB",
                                    "result ${activity.result2}, openKurung $openCount tutupKurung $closeCount"
                                )
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursorPosition.element)
                            }
                            return
                        }
                        // With more "(" than ")" before the cursor, the key closes one bracket.
                        if (closeCount < openCount) {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                // If a value follows, a "×" is added after the ")". "(2|3" gives
                                // "(2)×3".
                                if (previous != "(" && next != "+" && next != "-" && next != "×" && next != "÷" &&
                                    next != "/" && next != "^" && next != "√" && next != "∛" && next != "∜" &&
                                    next != "c" && next != "g" && next != "h" && next != "n" && next != "r" &&
                                    next != "s" && next != "t"
                                ) {
                                    Log.d("STR $input EC1", "result ${activity.result2}")
                                    keyText.element = ")×"
                                    activity.titikSeparator(
                                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor,
                                        groupShift, groupedBefore, groupedAfter, insertText, groupCountOld,
                                        decimalSeparator, cursorPosition, groupCountNew, groupChar, groupSeparator,
                                        groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                    )
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursorPosition.element)
                                    return
                                }
                                Log.d("STR $input EC2", "result ${activity.result2}")
                                keyText.element = ")"
                                activity.titikSeparator(
                                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                    groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                    cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                    groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                )
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursorPosition.element)
                                return
                            }
                            Log.d("STR $input EC3", "result ${activity.result2}")
                            keyText.element = ")"
                            activity.titikSeparator(
                                textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                            )
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursorPosition.element)
                        }
                        return
                    }
                    // After an operator, "(", a root sign or one of the listed letters, a new "("
                    // is opened.
                    Log.d("STR $input EA", "result ${activity.result2}")
                    keyText.element = "("
                    activity.titikSeparator(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                    return
                }
                // At cursor 0 both counts are always zero, so the key always opens "(" here.
                if (cursor.element == 0 && openCount == closeCount) {
                    Log.d("STR $input ED", "result ${activity.result2}")
                    keyText.element = "("
                    activity.titikSeparator(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                    return
                }
                if (closeCount < openCount) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    if (previous == "(" && previous == "+" && previous == "-" && previous == "×" &&
                        previous == "÷" && previous == "/" && previous == "^" && previous == "√" &&
                        previous == "∛" && previous == "∜" && previous != "c" && previous != "g" &&
                        previous != "h" && previous != "n" && previous != "r" && previous != "s" && previous != "t"
                    ) {
                        return
                    }
                    Log.d("STR $input EE", "result ${activity.result2}")
                    keyText.element = ")"
                    activity.titikSeparator(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                }
                return
            } else if (keyText.element == "BS") {
                // Backspace on an empty field only arms result2, so the next key starts a new
                // entry.
                if (text.selectionStart == 0 && text.length() == 0) {
                    Log.d("STR $input DA", "result ${activity.result2}")
                    activity.result2 = true
                    return
                }
                // The first backspace after a result leaves the text to
                // onCreate$textSizeSamaDengan2, moves the cursor to the end and clears result2.
                if (activity.result2) {
                    activity.textSizeSamaDengan2(activity, text, view, textSize, firstInput)
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                // Backspace does nothing at cursor 0.
                if (cursor.element != 0 && text.length() != 0) {
                    Log.d("STR $input DB", "result ${activity.result2}")
                    activity.titikSeparator(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    // A non-zero cursorPosition means regrouping has already worked out where the
                    // cursor goes.
                    if (cursorPosition.element != 0) {
                        // "~" marks where the removed character is put back
                        val hasMark = insertText.element.contains("~")
                        // The +1 puts the cursor after the restored character. With textBefore
                        // "12" and insertText "3~4", the index is 1 + 1 = 2, and the cursor lands
                        // at 2 + 2 = 4.
                        val markIndex = if (hasMark) insertText.element.indexOf("~") + 1 else 0
                        text.setText(
                            String.format(
                                "%s%s%s",
                                textBefore.element,
                                insertText.element.replace('~', removedChar.element),
                                textAfter.element
                            )
                        )
                        if (hasMark) {
                            text.setSelection(markIndex + textBefore.element.length)
                        } else {
                            // Without a marker, the cursor steps back by cursorPosition from its
                            // old index.
                            text.setSelection(cursor.element - cursorPosition.element)
                        }
                    } else {
                        // This is true when the first character is deleted and a group separator
                        // comes right after it, as with the cursor after the "1" of "1,234".
                        val nextIsGroup = cursor.element == 1 && cursor.element <= textLength - 1 &&
                            current.substring(cursor.element, cursor.element + 1) == "${groupSeparator.element}"
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        val lastIndex = textLength - 1
                        // This is read from the text before deletion. It is true when the deleted
                        // character was not the decimal separator and the cursor was not at the
                        // end.
                        val previousNotDecimal = cursor.element <= lastIndex &&
                            current.substring(cursor.element - 1, cursor.element) != "${decimalSeparator.element}"
                        // Group separators are only counted when the cursor was not at the end of
                        // the old text. Otherwise groupsLeftNew stays 0.
                        if (cursor.element <= lastIndex) {
                            // count the group separators in the number left of the cursor
                            var number = text.text.toString().substring(0, cursor.element - 1)
                            // For cursor 1 the range is empty and number stays "", so no
                            // separators are counted.
                            for (i in cursor.element - 1 downTo 1) {
                                val character = number[i - 1]
                                if (character == '+' || character == '-' || character == '×' || character == '÷' ||
                                    character == '/' || character == '^' || character == '(' || character == ')' ||
                                    character == 'e' || character == 'E' || character == 'π' || character == 'φ' ||
                                    character == '∜' || character == '!' || character == '√' || character == '∛' ||
                                    character == '%'
                                ) {
                                    Log.d("bll", "Hello")
                                    // In "5+1,234", the scan stops at "+" and number becomes
                                    // "1,234", which holds one separator.
                                    number = number.substring(i, cursor.element - 1)
                                    break
                                }
                                // No operator was found, so the whole prefix is one number.
                                if (i == 1) {
                                    Log.d("bll2", "Hello")
                                    number = number.substring(0, cursor.element - 1)
                                    break
                                }
                            }
                            for (character in number) {
                                if (character == groupChar.element) {
                                    groupsLeftNew.element++
                                }
                            }
                        }
                        Log.d("bl:bl2", "${groupsLeftOld.element}:${groupsLeftNew.element}")
                        // Cursor placement after a deletion. The first rule that matches wins, so
                        // reordering these branches changes where the cursor lands.
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F1", "result ${activity.result2}")
                        } else if (nextIsGroup) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F2", "result ${activity.result2}")
                        } else if (!groupInserted.element &&
                            (!groupShift.element || groupCountOld.element == groupCountNew.element)
                        ) {
                            // Regrouping added a separator and the deleted character was not the
                            // decimal separator. The cursor keeps its index; otherwise it moves
                            // back two, over the deleted character and a removed separator.
                            if (previousNotDecimal && groupCountOld.element < groupCountNew.element) {
                                text.setSelection(cursor.element)
                                Log.d("STR $input F5", "result ${activity.result2}")
                            } else {
                                text.setSelection(cursor.element - 2)
                                Log.d("STR $input F6", "result ${activity.result2}")
                            }
                        } else if (cursorOnGroup.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F3B", "result ${activity.result2}")
                        } else if (cursorAfterGroup.element) {
                            if (cursor.element == 1) {
                                text.setSelection(cursor.element - 1)
                            } else {
                                text.setSelection(cursor.element)
                            }
                            Log.d("STR $input F3C", "result ${activity.result2}")
                        } else if (groupsLeftOld.element == groupsLeftNew.element && groupRemoved.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F4A", "result ${activity.result2}")
                        } else {
                            text.setSelection(cursor.element)
                            Log.d("STR $input F4B", "result ${activity.result2}")
                        }
                    }
                    // If the deletion emptied the field, result2 is armed so the next key starts a
                    // new entry.
                    if (text.selectionStart == 0 && text.length() == 0) {
                        Log.d("STR $input DC", "result ${activity.result2}")
                        activity.result2 = true
                        return
                    }
                }
                return
            } else if (keyText.element == "e" || keyText.element == "E" || keyText.element == "π" ||
                keyText.element == "φ" || keyText.element == "∜" || keyText.element == "!" ||
                keyText.element == "√" || keyText.element == "∛" || keyText.element == "%" ||
                keyText.element == "A" || keyText.element == "B" || keyText.element == "C" ||
                keyText.element == "D" || keyText.element == "F" || keyText.element == "G" ||
                keyText.element == "H" || keyText.element == "I" || keyText.element == "J" ||
                keyText.element == "K" || keyText.element == "L" || keyText.element == "M" ||
                keyText.element == "N" || keyText.element == "O" || keyText.element == "#" ||
                keyText.element == "Q" || keyText.element == "R" || keyText.element == "S" ||
                keyText.element == "T" || keyText.element == "U" || keyText.element == "V" ||
                keyText.element == "W" || keyText.element == "X" || keyText.element == "Y" ||
                keyText.element == "Z" || keyText.element == "x" || keyText.element == "y" ||
                keyText.element == "z"
            ) {
                activity.titikSeparator(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                if (activity.result2) {
                    Log.d("STR $input H1", "result ${activity.result2}")
                    // After a result, a function key builds on it. Result "0" gives the bare
                    // function text, as in key "I" giving "sin(". Any other result is prefixed, as
                    // in "12" giving "12sin(". Keys outside the table, such as "e" or "π", are
                    // written as they are.
                    if (previousResult == "0") {
                        when (keyText.element) {
                            "A" -> text.setText("^2")
                            "B" -> text.setText("e^")
                            "C" -> text.setText("^(-1)")
                            "D" -> text.setText("abs(")
                            "F" -> text.setText("ln(")
                            "G" -> text.setText("log(")
                            "H" -> text.setText("ispr(")
                            "I" -> text.setText("sin(")
                            "J" -> text.setText("cos(")
                            "K" -> text.setText("tan(")
                            "L" -> text.setText("arcsin(")
                            "M" -> text.setText("arccos(")
                            "N" -> text.setText("arctan(")
                            "O" -> text.setText("sinh(")
                            "#" -> text.setText("cosh(")
                            "Q" -> text.setText("tanh(")
                            "R" -> text.setText("arcsinh(")
                            "S" -> text.setText("arccosh(")
                            "T" -> text.setText("arctanh(")
                            "U" -> text.setText("cot(")
                            "V" -> text.setText("sec(")
                            "W" -> text.setText("csc(")
                            "X" -> text.setText("arccot(")
                            "Y" -> text.setText("arcsec(")
                            "Z" -> text.setText("arccsc(")
                            "x" -> text.setText("coth(")
                            "y" -> text.setText("sech(")
                            "z" -> text.setText("csch(")
                            else -> text.setText("${keyText.element}")
                        }
                    } else {
                        when (keyText.element) {
                            "A" -> text.setText("${previousResult}^2")
                            "B" -> text.setText("${previousResult}e^")
                            "C" -> text.setText("${previousResult}^(-1)")
                            "D" -> text.setText("${previousResult}abs(")
                            "F" -> text.setText("${previousResult}ln(")
                            "G" -> text.setText("${previousResult}log(")
                            "H" -> text.setText("${previousResult}ispr(")
                            "I" -> text.setText("${previousResult}sin(")
                            "J" -> text.setText("${previousResult}cos(")
                            "K" -> text.setText("${previousResult}tan(")
                            "L" -> text.setText("${previousResult}arcsin(")
                            "M" -> text.setText("${previousResult}arccos(")
                            "N" -> text.setText("${previousResult}arctan(")
                            "O" -> text.setText("${previousResult}sinh(")
                            "#" -> text.setText("${previousResult}cosh(")
                            "Q" -> text.setText("${previousResult}tanh(")
                            "R" -> text.setText("${previousResult}arcsinh(")
                            "S" -> text.setText("${previousResult}arccosh(")
                            "T" -> text.setText("${previousResult}arctanh(")
                            "U" -> text.setText("${previousResult}cot(")
                            "V" -> text.setText("${previousResult}sec(")
                            "W" -> text.setText("${previousResult}csc(")
                            "X" -> text.setText("${previousResult}arccot(")
                            "Y" -> text.setText("${previousResult}arcsec(")
                            "Z" -> text.setText("${previousResult}arccsc(")
                            "x" -> text.setText("${previousResult}coth(")
                            "y" -> text.setText("${previousResult}sech(")
                            "z" -> text.setText("${previousResult}csch(")
                            else -> text.setText("${previousResult}${keyText.element}")
                        }
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                Log.d("STR $input H2", "result ${activity.result2}")
                // Outside result2 the key's text goes in as regrouped by
                // onCreate$setText$titikSeparator, and the cursor goes where that call placed it.
                text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                text.setSelection(cursorPosition.element)
                return
            } else if (keyText.element == lastCharKey.element && keyText.element.length > 0) {
                val lastChar = keyText.element[keyText.element.length - 1]
                keyText.element = keyText.element.replaceRange(
                    keyText.element.length - 1, keyText.element.length, "~"
                )
                activity.titikSeparator(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                if (activity.result2) {
                    Log.d("STR $input I1", "result ${activity.result2}")
                    if (previousResult == "0") {
                        text.setText("${keyText.element}")
                    } else {
                        text.setText("${previousResult}${keyText.element}")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                Log.d("STR $input I2", "result ${activity.result2}")
                // The cursor lands right after the restored character. With textBefore "12" and
                // insertText "a~", the index is 1 + 1 = 2 and the cursor is at 4.
                val markIndex = insertText.element.indexOf("~") + 1
                text.setText(
                    String.format(
                        "%s%s%s",
                        textBefore.element,
                        insertText.element.replace('~', lastChar),
                        textAfter.element
                    )
                )
                text.setSelection(markIndex + textBefore.element.length)
            }
        }

        // Evaluates the expression in the operation field, shows the formatted result
        // and saves the calculation to the history (or updates the edited entry).
        private fun calculateResult(
            text: EditText,
            result_bool: Ref.BooleanRef,
            assignedGroupSeparator: Ref.ObjectRef<String>,
            assignedDecimalSeparator: Ref.ObjectRef<String>,
            activity: CalculatorActivity,
            hasil1: Ref.ObjectRef<String>,
            view: TextView,
            hasil2: Ref.ObjectRef<String>,
            hasil3: Ref.ObjectRef<String>,
            decimalPlaces: Int?,
            result_format: Int?,
            preference_value: Int,
            date: String,
            operation_textsize: Ref.FloatRef,
            operationTextsizeSamaDengan: Ref.BooleanRef,
            position: Ref.IntRef,
            isPowerMode: Ref.BooleanRef,
            isRoot: Ref.BooleanRef,
            isLog: Ref.BooleanRef,
            bracketPosition: Ref.IntRef,
            parenthesesOpenClose: Ref.CharRef,
            phiPiConstant: Ref.CharRef,
            xSquareVariable: Ref.CharRef
        ) {
            try {
                // Evaluates only a non-empty field whose result is not already shown.
                if (!text.text.isEmpty() && !result_bool.element) {
                    // The group separator is removed before the decimal separator becomes '.'. If
                    // the group separator is '.', doing it the other way round would delete the
                    // decimal points. "log" becomes "lg" for mXparser.
                    var toReplace : String = text.text.toString()
                        .replace(assignedGroupSeparator.element.toString(), "")
                        .replace("÷", "/")
                        .replace("×", "*")
                        .replace("log","lg")
                    if (toReplace.contains(assignedDecimalSeparator.element.toString())) {
                        toReplace =
                            toReplace.replace(assignedDecimalSeparator.element.toString(), ".")
                    }
                    if(toReplace.contains("φ")){
                        // With length above 1, the first and last positions always have the
                        // neighbour that is checked.
                        if(toReplace.length>1){
                            var replaced = toReplace
                            for (i in toReplace.indices) {
                                // offset of the same position in the already replaced text
                                val panjang_digit = replaced.length - toReplace.length
                                if (toReplace[i] == 'φ') {
                                    replaced = String.format(
                                        "%s%s%s",
                                        replaced.substring(0, i + panjang_digit),
                                        if (i == 0) {
                                            // A φ gets a '*' on the side where it touches an
                                            // operand, which gives implicit multiplication. "2φ"
                                            // becomes "2*1.618…" and "φ2" becomes "1.618…*2". Next
                                            // to an operator, a root or a bracket nothing is
                                            // added.
                                            if ((toReplace[i + 1] == '+'
                                                        || toReplace[i + 1] == '-'
                                                        || toReplace[i + 1] == '*'
                                                        || toReplace[i + 1] == '^'
                                                        || toReplace[i + 1] == '/'
                                                        || toReplace[i + 1] == '∜'
                                                        || toReplace[i + 1] == '√'
                                                        || toReplace[i + 1] == '∛')
                                            ) {
                                                "1.618033988749894848204586834"
                                            } else if (toReplace[i + 1] == 'φ') {
                                                "1.618033988749894848204586834*"
                                            } else {
                                                "1.618033988749894848204586834*"
                                            }
                                        } else if (i == toReplace.length - 1) {
                                            // Two adjacent φ need only one '*'. The earlier φ
                                            // already appended one after itself, so a φ preceded
                                            // by φ adds none.
                                            if ((toReplace[i - 1] == '+'
                                                        || toReplace[i - 1] == '-'
                                                        || toReplace[i - 1] == '*'
                                                        || toReplace[i - 1] == '^'
                                                        || toReplace[i - 1] == '/'
                                                        || toReplace[i - 1] == '∜'
                                                        || toReplace[i - 1] == '√'
                                                        || toReplace[i - 1] == '∛')
                                            ) {
                                                "1.618033988749894848204586834"
                                            } else if (toReplace[i - 1] == 'φ') {
                                                "1.618033988749894848204586834"
                                            } else {
                                                "*1.618033988749894848204586834"
                                            }
                                        } else {
                                            (if ((toReplace[i - 1] == '+'
                                                        || toReplace[i - 1] == '-'
                                                        || toReplace[i - 1] == '*'
                                                        || toReplace[i - 1] == '^'
                                                        || toReplace[i - 1] == '/'
                                                        || toReplace[i - 1] == '∜'
                                                        || toReplace[i - 1] == '√'
                                                        || toReplace[i - 1] == '∛'
                                                        || toReplace[i - 1] == '(')
                                                        || toReplace[i - 1] == 'φ'
                                            ) {
                                                ""
                                            } else {
                                                "*"
                                            }) + "1.618033988749894848204586834" +
                                                    (if ((toReplace[i + 1] == '+'
                                                                || toReplace[i + 1] == '-'
                                                                || toReplace[i + 1] == '*'
                                                                || toReplace[i + 1] == '^'
                                                                || toReplace[i + 1] == '/'
                                                                || toReplace[i + 1] == '∜'
                                                                || toReplace[i + 1] == '√'
                                                                || toReplace[i + 1] == '∛'
                                                                || toReplace[i + 1] == ')')
                                                    ) {
                                                        ""
                                                    } else {
                                                        "*"
                                                    })
                                        },
                                        replaced.substring(i + panjang_digit + 1)
                                    )
                                }
                            }
                            toReplace = replaced
                        }else if(toReplace.length==1){
                            // A lone φ has no neighbours to check.
                            toReplace = "1.618033988749894848204586834"
                        }

                    }
                    // Unclosed brackets are closed at the end, so "sin(30" evaluates as "sin(30)".
                    // Surplus closing brackets are left as they are.
                    val countLeftBracket = toReplace.count { it == '(' }
                    val countRightBracket = toReplace.count { it == ')' }
                    if(countLeftBracket-countRightBracket>0){
                        repeat(countLeftBracket-countRightBracket){
                            toReplace += ")"
                        }
                    }
                    // toReplace keeps the unmarked text so the scan indices stay valid, and
                    // markers go only into toReplace2.
                    var toReplace2 = toReplace
                    var frequency =""
                    // Any other button text leaves frequency empty and skips the marking.
                    when {
                        activity.binding.btnRad.text == "deg" -> {
                            frequency = "@"
                        }
                        activity.binding.btnRad.text == "grad" -> {
                            frequency = "#"
                        }
                    }
                    if(frequency!=""){
                        // Marks the arguments of trigonometric functions with the angle unit marker
                        var metfunc = false
                        var next = true
                        var closing = 0
                        var depth = 0
                        var markerCount = 0
                        // Inserts the marker before the given index of toReplace, shifted by the markers inserted before it
                        fun insertMarker(index: Int) {
                            markerCount = toReplace2.substring(0, markerCount + index).count { it == frequency[0] }
                            val markerPosition = index + markerCount
                            toReplace2 = toReplace2.substring(0, markerPosition) + frequency + toReplace2.substring(markerPosition)
                        }
                        // Function detection (metfunc) is on from index 0 and stays on until a
                        // trigonometric function is handled. It is switched off while the scan
                        // walks that function's name, and back on at the first character of its
                        // argument, so nested and following functions are still found.
                        for((i,char) in toReplace.withIndex()){

                            if(i==closing){
                                metfunc=true
                                next=true
                            }
                            if(metfunc){
                                if(char=='a'||char=='c'||char=='s'||char=='t'){
                                    // The letters a, c, s and t start a function name unless a 'b'
                                    // sits before or after them or a 'p' follows them.
                                    if(!((i>0)&&(toReplace[i-1]=='b'))&&toReplace[i+1]!='b'&&toReplace[i+1]!='p'){
                                        for(i2 in i until toReplace.length){
                                            if(toReplace[i2]=='('){
                                                closing=i2+1
                                                depth=1
                                                break
                                            }
                                        }
                                        var i2 = closing
                                        while(i2 < toReplace.length){
                                            if(toReplace[i2] == '('){
                                                depth+=1
                                            }else if(toReplace[i2] == ')'){
                                                depth-=1
                                            }
                                            if(depth==0){
                                                metfunc=false
                                                break
                                            }
                                            if(depth==1){
                                                // Inside the argument at bracket depth 1, a sign
                                                // followed by an operand starts a new additive term,
                                                // which gets its own marker after the sign. A
                                                // product or quotient continues the current term and
                                                // gets none. For example, in deg mode "sin(30+60)"
                                                // becomes "sin(@30+@60)" and "sin(2*30)" becomes
                                                // "sin(@2*30)", so each term is converted once.
                                                val dummy = toReplace.substring(i2, i2 + 2)
                                                if(dummy in listOf("+0","+1","+2","+3","+4","+5","+6","+7","+8","+9","-0","-1","-2","-3","-4","-5","-6","-7","-8","-9","+e","-e","+π","+φ","-π","-φ","+√","+∛","+∜","-√","-∛","-∜")){
                                                    insertMarker(i2 + 1)
                                                    next=false
                                                }else if(dummy in listOf("*0","*1","*2","*3","*4","*5","*6","*7","*8","*9","/0","/1","/2","/3","/4","/5","/6","/7","/8","/9","*e","/e","*π","*φ","/π","/φ","*√","*∛","*∜","/√","/∛","/∜")){
                                                    next=false
                                                }
                                                // next stays true only until the first operand of
                                                // the current term is marked, so later digits of the
                                                // same term are left alone.
                                                if(next){
                                                    val current = toReplace[i2]
                                                    if(current in listOf('0','1','2','3','4','5','6','7','8','9','e','π','φ')){
                                                        insertMarker(i2)
                                                        next=false
                                                    }else if(current=='^'||current=='√'||current=='∛'||current=='∜'){
                                                        val previous = toReplace[i2-1]
                                                        if(previous=='('){
                                                            insertMarker(i2)
                                                            next=false
                                                        }else if(previous==')'){
                                                            next=false
                                                        }
                                                    }
                                                }
                                                Log.d("jumlahDG", markerCount.toString())
                                            }
                                            i2++
                                            metfunc=false
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // Each single-character marker becomes a multiplication by the unit factor for
                    // the term that follows it. [deg] is the mXparser degree constant.
                    toReplace2 = toReplace2.replace("@", "[deg]*")
                        .replace("#", "0.015707963267949*")
                    // mXparser returns NaN instead of throwing for an expression it cannot
                    // evaluate. That shows "= Error" below and is still saved to history.
                    val result: Double = Expression(toReplace2).calculate()
                    hasil1.element = result.toString()
                    Log.d("hasil",hasil1.element.toString())
                    if (java.lang.Double.isNaN(result)) {
                        activity.textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
                        view.text = "= Error"
                        text.setSelection(text.text.toString().length)
                    } else {
                        // Double.toString prints whole values with ".0", so "5.0" becomes "5".
                        // Values in E notation end with the exponent and are kept as they are.
                        if (hasil1.element.substring(hasil1.element.length - 2) == ".0") {
                            hasil2.element = hasil1.element.substring(0, hasil1.element.length - 2)
                        } else{
                            hasil2.element = hasil1.element.substring(0)
                        }
                        hasil3.element = hasil2.element
                        Log.d("hasil2",hasil3.element.toString())
                        // Double.toString switches to E notation for large and very small
                        // magnitudes. This rebuilds a plain number from the mantissa digits and
                        // the exponent.
                        if(hasil3.element.contains(".")&&hasil3.element.contains("E")){
                            val indexPoint = hasil3.element.indexOf(".")
                            val indexE = hasil3.element.indexOf("E")
                            var angkabelakangkoma = hasil3.element.substring(
                                indexPoint+1,
                                indexE
                            )

                            val posisiE = hasil3.element.indexOf("E")
                            var angkapangkat = hasil3.element.substring(
                                posisiE+1
                            )

                            // For example, "1.234E3" has three fraction digits and exponent 3,
                            // which gives "1234".
                            if(angkabelakangkoma.length==angkapangkat.toInt()){
                                hasil3.element = hasil3.element.removeRange(hasil3.element.indexOf("E"),hasil3.element.length).toString().replace(".","")
                                hasil3.element = BigDecimal(hasil3.element).setScale(
                                    decimalPlaces!!,
                                    BigDecimal.ROUND_HALF_UP
                                ).stripTrailingZeros().toPlainString()
                            }else if(angkabelakangkoma.length < angkapangkat.toInt()){
                                // For example, "1.2E5" has one fraction digit, so four zeros are
                                // appended to "12", giving "120000". From exponent 16 on, the E
                                // form is kept.
                                if(angkapangkat.toInt()<16){
                                    val countpangkat = angkapangkat.toInt()-angkabelakangkoma.length
                                    hasil3.element = hasil3.element.removeRange(hasil3.element.indexOf("E"),hasil3.element.length).toString().replace(".","")
                                    for(i in 1..countpangkat){
                                        hasil3.element+="0"
                                    }
                                    hasil3.element = BigDecimal(hasil3.element).setScale(
                                        decimalPlaces!!,
                                        BigDecimal.ROUND_HALF_UP
                                    ).stripTrailingZeros().toPlainString()
                                }
                            }else if(angkabelakangkoma.length > angkapangkat.toInt()) {
                                hasil3.element = hasil3.element.removeRange(hasil3.element.indexOf("E"),hasil3.element.length).toString().replace(".","")
                                // For example, "1.2345E3" gives the digits "12345", split after
                                // exponent + 1 = 4 digits into "1234.5".
                                var angkadepan = hasil3.element.substring(0,angkapangkat.toInt()+1)
                                var angkabelakang = hasil3.element.substring(angkapangkat.toInt()+1)
                                hasil3.element = String.format("%s%s%s",angkadepan,".",angkabelakang)
                                hasil3.element = BigDecimal(hasil3.element).setScale(
                                    decimalPlaces!!,
                                    BigDecimal.ROUND_HALF_UP
                                ).stripTrailingZeros().toPlainString()
                                Log.d("hasil3A",hasil3.element.toString())
                            }
                        }
                        else{
                            // Rounds half up to decimalPlaces, then drops trailing zeros.
                            // toPlainString stops "100.00" from turning into "1E+2". With 2
                            // places, "2.345" becomes "2.35". A null decimalPlaces throws and ends
                            // in the catch branch.
                            hasil3.element = BigDecimal(hasil3.element).setScale(
                                decimalPlaces!!,
                                BigDecimal.ROUND_HALF_UP
                            ).stripTrailingZeros().toPlainString()
                            Log.d("hasil3B",hasil3.element.toString())
                        }
                        hasil3.element=hasil3.element.replace(".",assignedDecimalSeparator.element.toString())
                        hasil3.element =
                            activity.convertText(
                                assignedGroupSeparator,
                                position,
                                isPowerMode,
                                isRoot,
                                isLog,
                                bracketPosition,
                                assignedDecimalSeparator,
                                parenthesesOpenClose,
                                phiPiConstant,
                                xSquareVariable,
                                hasil3.element,
                                "="
                            )
                        Log.d("hasil4",hasil3.element.toString())
                        view.text = "= ${hasil3.element}"
                    }
                    val history = HistoryListModel();
                    // The sizes are recorded before textSizeSamaDengan runs, so the history keeps
                    // them as they were before that call.
                    history.operation_textsize = text.textSize.toString()
                    history.result_textsize = view.textSize.toString()
                    Log.d("operation_textsize",text.textSize.toString())
                    Log.d("result_textsize",view.textSize.toString())
                    activity.textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
                    history.operation = text.text.toString()
                    history.result = view.text.toString()
                    history.format = result_format!!
                    // -1 means a new entry, which is saved unlocked. Any other value is the id of
                    // the history entry being edited. That entry is updated, locked and marked as
                    // updated, then the fields are cleared and HistoryActivity is opened with
                    // editBool 1.
                    if(preference_value==-1){
                        history.lock = 0
                        history.time = date

                        val status: Boolean? = activity.dbHandler?.addHistory(null,history)
                        // dbHandler must be set. A null status throws here, and the catch branch
                        // replaces the shown result with "= Error".
                        if (status!!) {
                            Log.d("Success", status.toString())
                        }

                    }else{
                        history.lock = 1
                        history.time = "updated at $date"

                        val status: Boolean? = activity.dbHandler?.updateHistory(preference_value,history)
                        if (status!!) {
                            Log.d("Success", status.toString())
                        }
                        val returnIntent = Intent(activity, HistoryActivity::class.java)
                        returnIntent.putExtra("editBool", 1)
                        activity.binding.tbCalculator2Operation.setText("")
                        activity.binding.tbCalculator2Result.setText("")
                        activity.preferencesOut=true
                        activity.startActivity(returnIntent)
                    }
                    text.setSelection(text.text.toString().length)
                    // Marking the result as shown makes a repeated press skip evaluation, so one
                    // calculation is saved once.
                    activity.result2=true
                    result_bool.element = true
                    Log.d("STR samadengan", "result ${activity.result2}")
                }
            } catch (e: Exception) {
                // Any exception above, including index and number errors while rebuilding the
                // result, ends here and shows "= Error".
                activity.textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
                Log.d("success error", e.message.toString())
                view.text = "= Error"
                text.setSelection(text.text.toString().length)
            }
        }

        private fun exitDialogNativeUnityClick(isKeep : Boolean, activity: CalculatorActivity, dialog: View)
        {
            // When isKeep is false, both fields are cleared before Fan.interstitialFan is called.
            if (!isKeep)
            {
                activity.binding.tbCalculator2Operation.setText("")
                activity.binding.tbCalculator2Result.setText("")
            }
            Fan.interstitialFan(intentFinish = true)



        }
    }

    private var consentInformation: ConsentInformation? = null

    val TAG = "Reward Ads"
    /**
     * Starts false. Being atomic, a compareAndSet(false, true) on it succeeds for exactly one
     * caller, even across threads.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var noAdsReward: RewardedAd? = null
    private var nativeAd: NativeAd? = null
    /**
     * This language index is passed to getLang for every localized menu title.
     */
    var prefsGetLanguages = 1

    lateinit var adsManager: AdsManager

    // test mode detect
    private var testMode:Boolean = false

    private var isAppOpenAdsFirst= true
    /**
     * Each ad handle starts null, so check it before use.
     */
    private var appOpenAd: AppOpenAd? = null
    private var interstisial: InterstitialAd? = null
    private var loadTime : Long = 0
    private var isShowingAd = false
    lateinit var gestureDetector: GestureDetector
    /**
     * In a property initializer this is the activity itself, so code inside lambdas or anonymous
     * objects can reach the activity through this name.
     */
    val context = this
    private var appOpenAdsCount = 1

    var isAppOpenAdsActive = false

    /**
     * Must be assigned before either update check runs, because reading it earlier throws.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        preferencesOut = false

        //PREFERENCES>>>
        //ambil nilai pada preferences>>>
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val prefsTheme = sharedPreferences.getString("keyThemes", "1")
        // getString falls back to "1" when the key is missing. toInt throws if a stored value is
        // not numeric.
        val prefsGetLanguage = sharedPreferences.getString("keyLanguages", "1")!!
        prefsGetLanguages = prefsGetLanguage.toInt()
        val prefsNotificationBar = sharedPreferences.getBoolean("keyNotificationBar", false)
        val prefsLayar = sharedPreferences.getBoolean("keyLayar", false)
        // This is the decimal setting handed to the result handlers; it defaults to 7 when unset.
        val prefsDecimal = sharedPreferences.getString("keyDecimal", "7")?.toInt()
        val prefsFormat = sharedPreferences.getString("keyFormat", "1")?.toInt()
        val prefsGetar = sharedPreferences.getBoolean("keyGetar", false)
        val prefsGetarNilai = sharedPreferences.getInt("keyGetarNilai", 41).toLong()
        val prefsLebarButton = sharedPreferences.getInt("keyButtonSize2", 10).toLong()
        val prefsSound = sharedPreferences.getBoolean("keySound", false)
        val prefsSoundSelect = sharedPreferences.getString("keySelectSound", "1")?.toInt()
        val prefsIndicator = sharedPreferences.getBoolean("keyIndicator", false)
        prefsStyle = prefsTheme?.toInt()
        // editID is read once and reset to -1 at once, so only this launch sees a value that was
        // set before it. The value read here is handed to both equals handlers.
        val editID = sharedPreferences.getInt("editID", -1)
        val editIdEditor = sharedPreferences.edit()
        editIdEditor.putInt("editID", -1)
        editIdEditor.apply()
        val prefsMicOnn = sharedPreferences.getInt("keyMicOnn", 0)

        // These Ref holders let the listener lambdas, the gesture listener and the helper
        // functions all read and change one shared value. A plain local val captured by the
        // lambdas could not be reassigned. The '-' and "" values stay in place when prefsFormat is
        // outside 1 to 6.
        val formatSeparator = Ref.ObjectRef<String>()
        formatSeparator.element = ""
        val formatKoma = Ref.ObjectRef<String>()
        formatKoma.element = ""
        val formatSeparatorChar = Ref.CharRef()
        formatSeparatorChar.element = '-'
        val formatKomaChar = Ref.CharRef()
        formatKomaChar.element = '-'

        // setTheme only takes effect before super.onCreate and before the layout is inflated, so
        // this block has to stay ahead of the super call below. Style 1 follows the system night
        // mode, and an undefined night mode gets the same theme as day mode. Any other value, or a
        // null prefsStyle, leaves the theme unchanged.
        when (prefsStyle) {
            1 -> {
                val config = applicationContext.resources.configuration
                when (config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Theme_MainCalculatorDark)
                    Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.Theme_MainCalculator)
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> setTheme(R.style.Theme_MainCalculator)
                }
            }
            2 -> {
                setTheme(R.style.Theme_MainCalculatorDark)
            }
            3 -> {
                setTheme(R.style.Theme_MainCalculatorLight)

                this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            4 -> {
                setTheme(R.style.Theme_MainCalculator)
            }
        }
        // The fullscreen flag is set before setContentView, so the window is laid out without the
        // status bar from the start.
        if (prefsNotificationBar) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // with AppCompat
            supportActionBar?.hide()
        }

        val defaultLocale = Locale.getDefault().language
        val configLocale = resources.configuration.locale.language

        Log.d("localeChange", "Default locale lang: $defaultLocale")
        Log.d("localeChange", "Config locale lang: $configLocale")

        super.onCreate(savedInstanceState)

        // The configuration is updated after super.onCreate but before the layout is inflated.
        // That way, strings resolved during inflation already use the chosen language.
        resources.updateConfiguration(settingsObject.setLocale(context, prefsGetLanguages), resources.displayMetrics)

        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set the active instance
        fa = this

        // The update check and the review prompt are started on every onCreate, including
        // recreations.
        appUpdateManager = AppUpdateManagerFactory.create(context)
        checkForAppUpdate()

        inAppReview()

        val connectivityManager = this.context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Network types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. Either one
        // being CONNECTED counts, and a missing NetworkInfo counts as not connected.
        connected = connectivityManager.getNetworkInfo(0)?.state == NetworkInfo.State.CONNECTED ||
                connectivityManager.getNetworkInfo(1)?.state == NetworkInfo.State.CONNECTED

        Log.d("wifi connect", "" + connected)

        // The banner is loaded only when a connection exists during onCreate. A connection that
        // appears later has no effect until the activity is created again.
        if (connected) {
            val adview = AdView(context)
            loadBanner(this, this.context, this.context.binding.mainBanner2, adview)
        }

        setGdpr(savedInstanceState)

        Log.d("adsss3", "")

        // Formats 1, 3 and 6 use a comma as the decimal mark, so the decimal keys show "," and
        // their image is hidden. Formats 2, 4 and 5 use "." and keep the layout's default decimal
        // keys. Separator and decimal mark are always different characters, which the placeholder
        // swap further down relies on.
        when (prefsFormat) {
            1 -> {
                formatSeparator.element = "."
                formatKoma.element = ","
                formatSeparatorChar.element = '.'
                formatKomaChar.element = ','
                binding.btnTitik.text = ","
                binding.btnTitikImage.visibility = View.INVISIBLE
                binding.btnTitikKecil.text = ","
                binding.btnTitikImageKecil.visibility = View.INVISIBLE

            }
            2 -> {
                formatSeparator.element = ","
                formatKoma.element = "."
                formatSeparatorChar.element = ','
                formatKomaChar.element = '.'
            }
            3 -> {
                formatSeparator.element = " "
                formatKoma.element = ","
                formatSeparatorChar.element = ' '
                formatKomaChar.element = ','
                binding.btnTitik.text = ","
                binding.btnTitikImage.visibility = View.INVISIBLE
                binding.btnTitikKecil.text = ","
                binding.btnTitikImageKecil.visibility = View.INVISIBLE
            }
            4 -> {
                formatSeparator.element = " "
                formatKoma.element = "."
                formatSeparatorChar.element = ' '
                formatKomaChar.element = '.'
            }
            5 -> {
                formatSeparator.element = "'"
                formatKoma.element = "."
                formatSeparatorChar.element = '\''
                formatKomaChar.element = '.'
            }
            6 -> {
                formatSeparator.element = "'"
                formatKoma.element = ","
                formatSeparatorChar.element = '\''
                formatKomaChar.element = ','
                binding.btnTitik.text = ","
                binding.btnTitikImage.visibility = View.INVISIBLE
                binding.btnTitikKecil.text = ","
                binding.btnTitikImageKecil.visibility = View.INVISIBLE
            }
        }

        historyDialog = Dialog(context)
        dbHandler = DatabaseHelper(context)

        if (prefsLayar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // This must stay in step with the setTheme choice above. Theme_MainCalculator pairs with
        // prefs1, Theme_MainCalculatorDark with prefs2 and Theme_MainCalculatorLight with prefs3.
        // It runs only after the binding exists.
        when (prefsStyle) {
            1 -> {
                val config = applicationContext.resources.configuration
                when (config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> prefs2()
                    Configuration.UI_MODE_NIGHT_NO -> prefs1()
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> prefs1()
                }
            }
            2 -> prefs2()
            3 -> prefs3()
            4 -> prefs1()
        }

        setSupportActionBar(binding.toolbar)

        // The toolbar becomes the action bar, but its title is cleared so no label is shown.
        binding.toolbar.title = null

        val stopp = Ref.BooleanRef()
        val subss = Ref.ObjectRef<String>()
        subss.element = "0"
        val subsss = Ref.ObjectRef<String>()
        subsss.element = "0"
        val hasil = Ref.ObjectRef<String>()
        hasil.element = "0"
        val textResultTumbal = Ref.FloatRef()

        val ans = Ref.ObjectRef<String>()
        ans.element = ""
        val subsKomaIndex = Ref.IntRef()

        // The default of 10 gives a scale of 1.0, so (10 + 40) / 50 = 1. A value of 0 gives 0.8,
        // and 60 gives 2.0.
        buttonSize = ((prefsLebarButton) + 40).toFloat() / 50

        val tbCalculator2Operation = binding.tbCalculator2Operation
        // The system keyboard stays hidden, so the operation is edited only through the on-screen
        // keys. A tap can still place the cursor.
        tbCalculator2Operation.setShowSoftInputOnFocus(false)

        // getFont returns null when a font cannot be loaded, and the !! turns that into an
        // exception during onCreate.
        sansSerifBold = ResourcesCompat.getFont(context, R.font.sans_serif_bold)!!
        sansSerifMedium = ResourcesCompat.getFont(context, R.font.sans_serif_medium)!!
        montserratBold = ResourcesCompat.getFont(context, R.font.intro_bold)!!
        opensansSemiBold = ResourcesCompat.getFont(context, R.font.opensans_semibold)!!

        val tbCalculator2Result = binding.tbCalculator2Result
        // This ratio turns pixel values (lineHeight and textSize are in pixels) into the number
        // given to setTextSize with COMPLEX_UNIT_DIP. For example, a lineHeight of 96 with a
        // contentDescription of "32" gives 3, so a 60 px size becomes 20. btnAC's
        // contentDescription must parse as a number, or toFloat throws here in onCreate. A value
        // of "0" makes the ratio Infinity, and every size divided by it becomes 0.
        sizeBagi = binding.tbCalculator2Tumbal.lineHeight.toFloat() / binding.btnAC.contentDescription.toString().toFloat()

        val prefsDivision = sharedPreferences.getString("keyDivision", "1")?.toInt()
        if (prefsDivision == 1) {
            binding.btnBagi.text = "÷"
            binding.btnBagiKecil.text = "÷"
            binding.btnBagi.typeface = sansSerifBold
            binding.btnBagiKecil.typeface = sansSerifBold
            // textSize is in pixels. It is divided back by sizeBagi and then raised by 4, so the ÷
            // glyph is drawn 4 units larger than the layout's size.
            binding.btnBagi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, binding.btnBagi.textSize / sizeBagi + 4)
            binding.btnBagiKecil.setTextSize(TypedValue.COMPLEX_UNIT_DIP, binding.btnBagiKecil.textSize / sizeBagi + 4)
        }

        onCreateBtnIndicatorBool(this)
        // Any "Mode" value other than 0 selects visibility 1.
        if (sharedPreferences.getInt("Mode", 0) == 0) {
            calVisivility(0)
        } else {
            calVisivility(1)
        }

        // A "Mod" of 0 shows "2nd" on the mode key; any other value shows "1st".
        if (sharedPreferences.getInt("Mod", 0) == 0) {
            binding.btnMode.text = "2nd"
        } else {
            binding.btnMode.text = "1st"
        }

        // A stored value outside 0 to 2 leaves the angle key with its layout text.
        when (sharedPreferences.getInt("RadDegGrad", 0)) {
            0 -> binding.btnRad.text = "rad"
            1 -> binding.btnRad.text = "deg"
            2 -> binding.btnRad.text = "grad"
        }

        calMod()

        buttonSize(buttonSize)

        val tbBool = Ref.BooleanRef()
        val bsBilAkhir = Ref.CharRef()
        bsBilAkhir.element = ' '
        val km = Ref.BooleanRef()
        val bl = Ref.IntRef()
        val bl2 = Ref.IntRef()
        val subsKoma = Ref.BooleanRef()
        val subsKoma2 = Ref.BooleanRef()

        val time = Calendar.getInstance().time
        // The timestamp is taken once, in onCreate, and that same string is passed to every equals
        // handler. All entries made while this activity lives share the creation time. The pattern
        // mixes 24-hour HH with an AM/PM marker, and uses the default locale.
        val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss a")
        val current = formatter.format(time)

        val extras = sharedPreferences.getString("holderOperation", null)
        getHolderOperation = extras
        val extras3 = sharedPreferences.getString("holderResult", null)
        getHolderResult = extras3
        val extras4 = sharedPreferences.getString("holderOperationSize", null)
        getHolderOperationSize = extras4
        val extras5 = sharedPreferences.getString("holderResultSize", null)
        getHolderResultSize = extras5
        val extras6 = sharedPreferences.getString("format", null)
        formatSave = extras6
        val M= sharedPreferences.getString("saveM", null)
        saveM = M
        if (M != null) {
            binding.tvM.text = M
            // the saved separators go through the placeholders "S" and "K" into the current format
            if (formatSave != null) {
                // The saved text is in the format stored under "format", which may differ from the
                // current one. Each branch first turns that format's group separator into "S" and
                // its decimal mark into "K", then swaps those for the current marks. For example,
                // with saved format 1 and current format 2, "1.234,5" becomes "1S234K5" and then
                // "1,234.5". Replacing "." with "," directly would give "1,234,5", and the two
                // marks could no longer be told apart. This depends on the text holding no other
                // "S" or "K", since those would be rewritten too. Only saved formats 1 to 4 go on
                // to onCreateFormat34.
                when (formatSave!!.toInt()) {
                    1 -> {
                        binding.tvM.text = M.replace(".", "S").replace(",", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34(this)
                    }
                    2 -> {
                        binding.tvM.text = M.replace(",", "S").replace(".", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34(this)
                    }
                    3 -> {
                        binding.tvM.text = M.replace(" ", "S").replace(",", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34(this)
                    }
                    4 -> {
                        binding.tvM.text = M.replace(" ", "S").replace(".", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34(this)
                    }
                    5 -> {
                        binding.tvM.text = M.replace("'", "S").replace(".", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                    }
                    6 -> {
                        binding.tvM.text = M.replace("'", "S").replace(",", "K")
                        binding.tvM.text = binding.tvM.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                    }
                }
            }
        }

        // The holder keys are cleared right after being read, so a saved operation is restored on
        // one start only. "saveM" is not cleared and is read again on every start.
        val sharedEditor = sharedPreferences.edit()

        sharedEditor.putString("holderOperation", null)
        sharedEditor.putString("holderResult", null)
        sharedEditor.putString("holderOperationSize", null)
        sharedEditor.putString("holderResultSize", null)
        sharedEditor.putString("format", null)
        sharedEditor.apply()

        Log.d("holderOperationSize", getHolderOperationSize.toString())

        // The restore runs only when all four holder values exist. A partial set is dropped,
        // because the clear above has already removed it.
        if (getHolderOperation != null && getHolderResult != null && getHolderOperationSize != null && getHolderResultSize != null) {

            tbCalculator2Operation.setText(getHolderOperation)
            tbCalculator2Result.text = getHolderResult
            if (formatSave != null) {
                // This uses the same placeholder swap as for tvM, applied to both the operation
                // and the result. Only saved formats 1 to 4 call onCreateFormat34Result.
                when (formatSave!!.toInt()) {
                    1 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace(".", "S").replace(",", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace(".", "S").replace(",", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34Result(tbCalculator2Result)
                    }
                    2 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace(",", "S").replace(".", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace(",", "S").replace(".", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34Result(tbCalculator2Result)
                    }
                    3 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace(" ", "S").replace(",", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace(" ", "S").replace(",", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34Result(tbCalculator2Result)
                    }
                    4 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace(" ", "S").replace(".", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace(" ", "S").replace(".", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                        onCreateFormat34Result(tbCalculator2Result)
                    }
                    5 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace("'", "S").replace(".", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace("'", "S").replace(".", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                    }
                    6 -> {
                        tbCalculator2Operation.setText(getHolderOperation!!.replace("'", "S").replace(",", "K"))
                        tbCalculator2Result.text = getHolderResult!!.replace("'", "S").replace(",", "K")
                        tbCalculator2Operation.setText(tbCalculator2Operation.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element))
                        tbCalculator2Result.text = tbCalculator2Result.text.toString().replace("S", formatSeparator.element).replace("K", formatKoma.element)
                    }
                }
            }
            // The saved sizes go through the same pixel-to-DIP division as the live sizes. A
            // stored value that is not numeric makes toFloat throw.
            tbCalculator2Operation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getHolderOperationSize!!.toFloat() / sizeBagi)
            tbCalculator2Operation.setSelection(tbCalculator2Operation.text.length)
            tbCalculator2Result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getHolderResultSize!!.toFloat() / sizeBagi)
            // These flags record that the screen now shows a restored operation rather than a
            // fresh one.
            result2 = false
            operationHistoryy = true
        }

        val tempStr = Ref.ObjectRef<String>()
        tempStr.element = ""
        val tempFlag = Ref.BooleanRef()
        val tempInt = Ref.IntRef()

        // The gesture listener gets the same Ref holders as the keys, so a gesture sees and
        // changes the same expression state.
        gestureDetector = GestureDetector(context, GestureListener(tempStr, tempFlag, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal))

        // Digit keys use touch listeners rather than click listeners, and share tempStr, tempFlag
        // and tempInt between them. The "Kecil" keys below get the same Ref holders, so both key
        // sets edit one shared expression state.
        binding.btn0.setOnTouchListener { v, event ->
            onCreateBtn0Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsSound, prefsSoundSelect, prefsGetar, prefsGetarNilai, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn1.setOnTouchListener { v, event ->
            onCreateBtn1Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn2.setOnTouchListener { v, event ->
            onCreateBtn2Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn3.setOnTouchListener { v, event ->
            onCreateBtn3Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn4.setOnTouchListener { v, event ->
            onCreateBtn4Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn5.setOnTouchListener { v, event ->
            onCreateBtn5Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn6.setOnTouchListener { v, event ->
            onCreateBtn6Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn7.setOnTouchListener { v, event ->
            onCreateBtn7Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn8.setOnTouchListener { v, event ->
            onCreateBtn8Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn9.setOnTouchListener { v, event ->
            onCreateBtn9Touch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }

        binding.btnTitik.setOnClickListener {
            onCreateTitikClick(
                formatKoma, prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnAC.setOnClickListener { v ->
            onCreateACClick(tbCalculator2Operation, tbCalculator2Result, this, stopp, hasil, subsss, prefsIndicator, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v)
        }
        binding.btnKurung.setOnClickListener {
            onCreateKurungClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnBackSpace.setOnTouchListener { v, event ->
            onCreateBackSpaceTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btnTambah.setOnClickListener {
            onCreateTambahClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnKurang.setOnClickListener {
            onCreateKurangClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnKali.setOnClickListener {
            onCreateKaliClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnBagi.setOnClickListener {
            onCreateBagiClick(
                this, prefsIndicator,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnSamaDengan.setOnClickListener {
            onCreateEqualsClick(
                prefsIndicator, this, tbCalculator2Operation, tbCalculator2Result, stopp, formatSeparator, formatKoma,
                hasil, subss, subsss, prefsDecimal, prefsFormat, editID, current, textResultTumbal, tbBool, bl, km,
                subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar,
                bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }

        //kecil
        binding.btn0Kecil.setOnTouchListener { v, event ->
            onCreateBtn0KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn1Kecil.setOnTouchListener { v, event ->
            onCreateBtn1KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn2Kecil.setOnTouchListener { v, event ->
            onCreateBtn2KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn3Kecil.setOnTouchListener { v, event ->
            onCreateBtn3KecilTouch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn4Kecil.setOnTouchListener { v, event ->
            onCreateBtn4KecilTouch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn5Kecil.setOnTouchListener { v, event ->
            onCreateBtn5KecilTouch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn6Kecil.setOnTouchListener { v, event ->
            onCreateBtn6KecilTouch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn7Kecil.setOnTouchListener { v, event ->
            onCreateBtn7KecilTouch(tempStr, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn8Kecil.setOnTouchListener { v, event ->
            onCreateBtn8KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn9Kecil.setOnTouchListener { v, event ->
            onCreateBtn9KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }

        binding.btnTitikKecil.setOnClickListener {
            onCreateTitikKecilClick(
                formatKoma, prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnACKecil.setOnClickListener { v ->
            onCreateACKecilClick(tbCalculator2Operation, tbCalculator2Result, this, stopp, hasil, subsss, prefsIndicator, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v)
        }
        binding.btnKurungKecil.setOnClickListener {
            onCreateKurungKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result,
                formatKomaChar, textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnBackSpaceKecil.setOnTouchListener { v, event ->
            onCreateBackSpaceKecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btnTambahKecil.setOnClickListener {
            onCreateTambahKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnKurangKecil.setOnClickListener {
            onCreateKurangKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnKaliKecil.setOnClickListener {
            onCreateKaliKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnBagiKecil.setOnClickListener {
            onCreateBagiKecilClick(
                this, prefsIndicator,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        // These long presses are bound on the "Kecil" operator keys. The handler's Boolean result
        // decides whether the long press is consumed.
        binding.btnBagiKecil.setOnLongClickListener { v ->
            onCreateLongBagi(
                this,
                prefsIndicator, formatKoma, prefsGetar, prefsGetarNilai, prefsSound,
                prefsSoundSelect, v
            )
        }
        binding.btnKaliKecil.setOnLongClickListener { v ->
            onCreateLongKali(this, tbCalculator2Operation, prefsIndicator, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v)
        }
        binding.btnKurangKecil.setOnLongClickListener { v ->
            onCreateLongKurang(
                tbCalculator2Result,
                this, formatSeparator, formatKoma, prefsDecimal, prefsIndicator, bl,
                km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar,
                formatSeparatorChar, bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v
            )
        }
        binding.btnTambahKecil.setOnLongClickListener { v ->
            onCreateLongTambah(
                tbCalculator2Result,
                this, formatSeparator, formatKoma, prefsDecimal, prefsIndicator, bl,
                km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar,
                formatSeparatorChar, bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v
            )
        }
        binding.btnSamaDenganKecil.setOnLongClickListener { v ->
            onCreateLongEquals(
                ans, prefsIndicator,
                this, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, tbCalculator2Result, formatKomaChar, textResultTumbal,
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v
            )
        }

        binding.btnSamaDenganKecil.setOnClickListener {
            onCreateEqualsKecilClick(
                ans, tbCalculator2Result, prefsIndicator, this, tbCalculator2Operation, stopp, formatSeparator, formatKoma,
                hasil, subss, subsss, prefsDecimal, prefsFormat, editID, current, textResultTumbal, tbBool, bl, km,
                subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar,
                bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }

        binding.btnMode.setOnClickListener { v ->
            onCreateModeClick(this, prefsIndicator, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, v)
        }
        binding.btnRad.setOnClickListener {
            onCreateRadClick(
                this, prefsIndicator, tbCalculator2Operation, tbCalculator2Result,
                formatSeparator, formatKoma, hasil, subss, prefsDecimal, bl, km, subsKoma,
                subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar, bsBilAkhir,
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnE.setOnClickListener {
            onCreateEClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnE.setOnLongClickListener {
            onCreateELongClick(
                prefsIndicator, this, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, prefsGetar,
                prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPhi.setOnClickListener {
            onCreatePhiClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPhi.setOnLongClickListener {
            onCreatePhiLongClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, prefsGetar,
                prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnAkar.setOnClickListener {
            onCreateAkarClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnAkar.setOnLongClickListener {
            onCreateAkarLongClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPangkat.setOnClickListener {
            onCreatePangkatClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPangkat.setOnLongClickListener {
            onCreatePangkatLongClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPersen.setOnClickListener {
            onCreatePersenClick(
                prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnPersen.setOnLongClickListener {
            onCreatePersenLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnLg.setOnClickListener {
            onCreateLgClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnLg.setOnLongClickListener {
            onCreateLgLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnACKecil.setOnLongClickListener {
            onCreateACLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnKurungKecil.setOnLongClickListener {
            onCreateKurungLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnSin.setOnClickListener {
            onCreateSinClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnSin.setOnLongClickListener {
            onCreateSinLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnCos.setOnClickListener {
            onCreateCosClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnCos.setOnLongClickListener {
            onCreateCosLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnTan.setOnClickListener {
            onCreateTanClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }
        binding.btnTan.setOnLongClickListener {
            onCreateTanLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, it
            )
        }

        // a tap inside a function name moves the cursor behind its opening bracket
        tbCalculator2Operation.setOnClickListener { _ ->
            val atCursor = tbCalculator2Operation.text.toString()
            val bs = tbCalculator2Operation.selectionStart

            if (bs >= 1) {
                val atCursor2 = atCursor.substring(bs-1, bs)

                when(atCursor2) {
                    "a", "b", "c", "g", "h", "i", "l", "n", "o", "p", "r", "s", "t" -> {
                        for (i in bs until atCursor.length) {
                            if (atCursor[i] == '(') {
                                tbCalculator2Operation.setSelection(i + 1)
                                break
                            }
                        }
                    }
                }

                // A lone "e" is not in the letter list, so the cursor jumps on "e" only when an
                // "s" comes right before it. This check uses the original cursor position, even
                // when the loop above has already moved it.
                if (bs >= 2) {
                    val atCursor3 = atCursor.substring(bs-2, bs)

                    if (atCursor3 == "se") {
                        for (i in bs until atCursor.length) {
                            if (atCursor[i] == '(') {
                                tbCalculator2Operation.setSelection(i + 1)
                                return@setOnClickListener
                            }
                        }
                        return@setOnClickListener
                    }
                }
            }
        }

        val textWatcher: TextWatcher = object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // The text is copied into tbCalculator2OperationResize, and that view's textSize
                // is read back as the size to use for the visible field.
                binding.tbCalculator2OperationResize.text = tbCalculator2Operation.text.toString()
                val sizeeTumbal = binding.tbCalculator2OperationResize.textSize

                Log.d("Sizee",sizeeTumbal.toString())

                // When the mirrored text's size equals the reference line height, the operation
                // field may wrap up to 20 lines. Any other size keeps it on one line.
                if (sizeeTumbal == binding.tbCalculator2Tumbal.lineHeight.toFloat()) {
                    tbCalculator2Operation.setLines(20)
                    Log.d("abcde", "aaaaaaaaa")
                } else {
                    tbCalculator2Operation.setLines(1)
                }

                // Only the size of tbCalculator2Operation changes here, never its text, so this
                // watcher does not trigger itself again.
                val sizee = sizeeTumbal/ sizeBagi
                tbCalculator2Operation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizee)

                Log.d("onTextChanged 1", binding.tbCalculator2OperationResize.textSize.toString() + ": " + tbCalculator2Operation.textSize.toString())

                // The result is recomputed on every edit of the operation, whatever caused it:
                // keys, gestures or speech.
                hasilSamaDengan(
                    tbCalculator2Operation, tbCalculator2Result, formatSeparator, formatKoma, this@CalculatorActivity, hasil,
                    subss, prefsDecimal, bl, km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar,
                    bsBilAkhir
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {  }

            override fun afterTextChanged(s: Editable) {  }

        }

        // The watcher is attached only after the saved operation has been restored above.
        // Restoring therefore shows the saved result as it was, instead of recomputing it through
        // onCreateHasilSamaDengan.
        tbCalculator2Operation.addTextChangedListener(textWatcher)

        // The result field gets its own watcher, sharing tbBool with the key handlers.
        tbCalculator2Result.addTextChangedListener(Calculator2ResultWatcher(tbBool, this, tbCalculator2Result))

        // The recognizer is created on every onCreate, but it only listens when started below or
        // after a result.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // The recognition language follows the same language preference used for the UI locale.
        speechRecognizerIntent!!.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale(settingsObject.getLang(prefsGetLanguages)))

        speechRecognizer!!.setRecognitionListener(object : RecognitionListener {

            override fun onReadyForSpeech(bundle: Bundle?) {}

            override fun onBeginningOfSpeech() {
                Log.d("micBegin", ".......")
            }

            override fun onRmsChanged(v: Float) {}

            override fun onBufferReceived(bytes: ByteArray?) {}

            override fun onEndOfSpeech() {}

            // Listening is restarted only from onResults. After an error it stays off until it is
            // started again.
            override fun onError(i: Int) {}

            // Only the top candidate at index 0 is used. A null bundle, a null list or an empty
            // list throws. Listening is stopped and started again after every result, so
            // recognition keeps running for the next phrase.
            override fun onResults(bundle: Bundle?) {

                val data = bundle!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                val dataa = data!![0]

                onCreateSetText(
                    tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this@CalculatorActivity,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, dataa
                )

                Log.d("micResult", "data : " + data[0])
                speechRecognizer!!.stopListening()
                speechRecognizer!!.startListening(speechRecognizerIntent)
            }

            override fun onPartialResults(bundle: Bundle?) {}

            override fun onEvent(i: Int, bundle: Bundle?) {}

        })

        Log.d("mic","prefsGetMic : "+prefsMicOnn)

        // Listening starts on its own only when keyMicOnn is exactly 1. Any other value needs
        // another start.
        if (prefsMicOnn == 1){
            speechRecognizer!!.startListening(speechRecognizerIntent)
        }

    }

    /**
     * Returns the anchored adaptive banner size for the current orientation, given the banner
     * width in dp.
     */
    private fun getAdsSize(activity: Activity, bannerContainer: FrameLayout): AdSize{
        val defaultDisplay = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density
        // Width is 0 until the container has been laid out, so the full screen width is used then,
        // e.g. 1080 px at density 2.625 gives about 411 dp.
        val adWidthPixels = bannerContainer.run {width.takeIf{it != 0} ?: outMetrics.widthPixels}
        val adWidth = (adWidthPixels / density)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity, adWidth.toInt())
    }
    private fun loadBanner(activity: CalculatorActivity, context: Context, bannerContainer: FrameLayout, adView: AdView){
        // Clearing first means a repeat call leaves a single ad view, and an adView already in
        // this container can be added again without a parent conflict.
        bannerContainer.removeAllViews()
        bannerContainer.addView(adView)
        // The size must be set before reading it back below, because the height is taken from it.
        adView.adSize = getAdsSize(activity, bannerContainer)
        // This cast throws unless the banner container sits directly inside a ConstraintLayout.
        val params = bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        // Height in dp is read from the two characters after the "x" in the ad size string
        val adHeight = adView.adSize?.toString()
            ?.substring(
                adView.adSize?.toString()!!.indexOf("x") + 1, adView.adSize?.toString()!!
                    .indexOf("x") + 3
            )?.toInt()
        // Converts the dp height to pixels for this screen, e.g. 50 dp at density 2.0 gives 100
        // px.
        val pixleHeight = if (adHeight != null) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, adHeight.toFloat(), context.resources.displayMetrics
            )
        } else {
            null
        }

        if (pixleHeight != null) {
            params.height = pixleHeight.toInt()
        }
        // Assigning the params back makes the view lay out again with the new height; with no
        // height found, only this reassignment happens.
        bannerContainer.layoutParams = params

    }
    private fun onCreateVibratePhone(prefsVibrate: Boolean, activity: CalculatorActivity, vibrateDuration: Long) {
    if (prefsVibrate) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26; older devices use the duration-only
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(vibrateDuration)
            }
        }
    }
    private fun onCreateSoundEffect(prefsSound: Boolean, prefsSoundEffect: Int?, activity: CalculatorActivity) {
        if (prefsSound) {
            // Null or any number outside 1 to 13 falls back to the first sound, so id is never
            // null and the non-null assertion below cannot fail.
            val id: Int? = when (prefsSoundEffect) {
                1 -> R.raw.button1
                2 -> R.raw.button2
                3 -> R.raw.button3
                4 -> R.raw.button4
                5 -> R.raw.button5
                6 -> R.raw.button6
                7 -> R.raw.button7
                8 -> R.raw.button8
                9 -> R.raw.button9
                10 -> R.raw.button10
                11 -> R.raw.button11
                12 -> R.raw.button12
                13 -> R.raw.button13
                else -> R.raw.button1
            }
            // A new player is created on every call that plays a sound.
            val mediaPlayer = MediaPlayer.create(activity, id!!)
            mediaPlayer.start() // no need to call prepare(); create() does that for you
        }
    }
    /**
     * Style 1 follows the system night mode and changes colors only when it is dark; styles 2 and
     * 3 force dark and light colors; any other value, including null, changes nothing.
     */
    private fun onCreateResultOperationColorChangeBack(activity: CalculatorActivity, result: EditText,operation: TextView){
        when (activity.prefsStyle) {
            1 -> {
                val config: Configuration? = activity.applicationContext.resources.configuration
                // The mask keeps only the night-mode bits of uiMode, so other mode bits do not
                // affect the comparison.
                val darkModeFlag: Int? = config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) // Check dark mode
                if (darkModeFlag == Configuration.UI_MODE_NIGHT_YES) { // Dark Mode
                    result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                } // no additional else needed
            }
            2 -> { // Dark Mode
                result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
            }
            3 -> { // Light Mode
                result.setTextColor(ContextCompat.getColor(activity, R.color.black))
                operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorLight))
            }
        }
    }

    /**
     * Resets every indicator in both flag sets to false; a newly declared flag must be added here,
     * or it keeps its value across the reset.
     */
    private fun onCreateBtnIndicatorBool(activity: CalculatorActivity) {
        activity.btn0Indicator = false
        activity.btn1Indicator = false
        activity.btn2Indicator = false
        activity.btn3Indicator = false
        activity.btn4Indicator = false
        activity.btn5Indicator = false
        activity.btn6Indicator = false
        activity.btn7Indicator = false
        activity.btn8Indicator = false
        activity.btn9Indicator = false
        activity.btnTitikIndicator = false
        activity.btnACIndicator = false
        activity.btnMinPlusIndicator = false
        activity.btnKurungIndicator = false
        activity.btnBackSpaceIndicator = false
        activity.btnBagiIndicator = false
        activity.btnKaliIndicator = false
        activity.btnKurangIndicator = false
        activity.btnTambahIndicator = false
        activity.btnSamaDenganIndicator = false

        activity.btn0KecilIndicator = false
        activity.btn1KecilIndicator = false
        activity.btn2KecilIndicator = false
        activity.btn3KecilIndicator = false
        activity.btn4KecilIndicator = false
        activity.btn5KecilIndicator = false
        activity.btn6KecilIndicator = false
        activity.btn7KecilIndicator = false
        activity.btn8KecilIndicator = false
        activity.btn9KecilIndicator = false
        activity.btnTitikKecilIndicator = false
        activity.btnBagiKecilIndicator = false
        activity.btnKaliKecilIndicator = false
        activity.btnKurangKecilIndicator = false
        activity.btnTambahKecilIndicator = false
        activity.btnSamaDenganKecilIndicator = false
        activity.btnACKecilIndicator = false
        activity.btnKurungKecilIndicator = false
        activity.btnBackspaceKecilIndicator = false

        activity.btnModeIndicator = false
        activity.btnRadIndicator = false
        activity.btnSinIndicator = false
        activity.btnCosIndicator = false
        activity.btnTanIndicator = false
        activity.btnLgIndicator = false
        activity.btnPersenIndicator = false
        activity.btnPangkatIndicator = false
        activity.btnAkarIndicator = false

        activity.btnPhiIndicator = false
        activity.btnEIndicator = false

    }

    // Calculator screen state: per-button indicator flags, the color style, and the text-size values
    // passed between textSizeSamaDengan and textSizeSamaDengan2.

    /**
     * Recolors every button. Buttons whose flag is true get the indicator color and the rest get
     * the normal color. Nothing changes when listBtnIndicator is false. text is only read to
     * decide whether the decimal-point keys color an image or their text.
     */
    private fun onCreateBtnIndicator(activity: CalculatorActivity, listBtnIndicator: Boolean, text: Ref.ObjectRef<String>) {
        // Entry i here must be the flag for listBtn[i]. The hard-coded indices 35 to 48 below
        // depend on both lists keeping this exact order and their length of 49.
        val listIndicator = arrayListOf(
            btn0Indicator,
            btn1Indicator,
            btn2Indicator,
            btn3Indicator,
            btn4Indicator,
            btn5Indicator,
            btn6Indicator,
            btn7Indicator,
            btn8Indicator,
            btn9Indicator,
            btnACIndicator,
            btnKurungIndicator,
            btn0KecilIndicator,
            btn1KecilIndicator,
            btn2KecilIndicator,
            btn3KecilIndicator,
            btn4KecilIndicator,
            btn5KecilIndicator,
            btn6KecilIndicator,
            btn7KecilIndicator,
            btn8KecilIndicator,
            btn9KecilIndicator,
            btnACKecilIndicator,
            btnKurungKecilIndicator,
            btnModeIndicator,
            btnRadIndicator,
            btnSinIndicator,
            btnCosIndicator,
            btnTanIndicator,
            btnLgIndicator,
            btnPersenIndicator,
            btnPangkatIndicator,
            btnAkarIndicator,
            btnPhiIndicator,
            btnEIndicator,
            btnBagiIndicator,
            btnKaliIndicator,
            btnKurangIndicator,
            btnTambahIndicator,
            btnSamaDenganIndicator,
            btnBackSpaceIndicator,
            btnTitikIndicator,
            btnBagiKecilIndicator,
            btnKaliKecilIndicator,
            btnKurangKecilIndicator,
            btnTambahKecilIndicator,
            btnSamaDenganKecilIndicator,
            btnBackspaceKecilIndicator,
            btnTitikKecilIndicator
        )
        // Same order as listIndicator. Indices used below: 35 to 39 are Bagi, Kali, Kurang, Tambah
        // and SamaDengan. 40 is BackSpace and 41 is Titik. 42 to 46 are the Kecil operators, 47 is
        // BackSpaceKecil and 48 is TitikKecil.
        val listBtn = arrayListOf(
            binding.btn0,
            binding.btn1,
            binding.btn2,
            binding.btn3,
            binding.btn4,
            binding.btn5,
            binding.btn6,
            binding.btn7,
            binding.btn8,
            binding.btn9,
            binding.btnAC,
            binding.btnKurung,
            binding.btn0Kecil,
            binding.btn1Kecil,
            binding.btn2Kecil,
            binding.btn3Kecil,
            binding.btn4Kecil,
            binding.btn5Kecil,
            binding.btn6Kecil,
            binding.btn7Kecil,
            binding.btn8Kecil,
            binding.btn9Kecil,
            binding.btnACKecil,
            binding.btnKurungKecil,
            binding.btnMode,
            binding.btnRad,
            binding.btnSin,
            binding.btnCos,
            binding.btnTan,
            binding.btnLg,
            binding.btnPersen,
            binding.btnPangkat,
            binding.btnAkar,
            binding.btnPhi,
            binding.btnE,
            binding.btnBagi,
            binding.btnKali,
            binding.btnKurang,
            binding.btnTambah,
            binding.btnSamaDengan,
            binding.btnBackSpace,
            binding.btnTitik,
            binding.btnBagiKecil,
            binding.btnKaliKecil,
            binding.btnKurangKecil,
            binding.btnTambahKecil,
            binding.btnSamaDenganKecil,
            binding.btnBackSpaceKecil,
            binding.btnTitikKecil
        )
        val context = this
        // Declared without initializers, so every branch of the when below must assign all six
        // values.
        val btnTextColorIndicator: Int
        val btnTextColorNormal: Int
        val btnTextColorIndicatorLight2: Int
        val btnTextColorLight: Int
        val imageButtonBackSpaceIndicator: Int
        val imageButtonBackSpaceNormal: Int
        // prefsStyle 1 follows the system night mode and 2 to 4 pick a fixed palette. Any other
        // value, including the initial 0 or null, leaves every color and style at 0.
        when (prefsStyle) {
            1 -> {
                // The mask isolates the night bits of uiMode. UNDEFINED is handled the same as
                // day.
                when (context.applicationContext.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        btnTextColorIndicator = ContextCompat.getColor(context, R.color.btnIndicatorDark)
                        btnTextColorNormal = ContextCompat.getColor(context, R.color.white)
                        btnTextColorIndicatorLight2 = 0
                        btnTextColorLight = 0
                        imageButtonBackSpaceIndicator = R.style.btnBackspace_dark_indicator
                        imageButtonBackSpaceNormal = R.style.btnBackspace_default_dark
                    }
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        btnTextColorIndicator =
                            ContextCompat.getColor(context, R.color.btnIndicatorDefault)
                        btnTextColorNormal = ContextCompat.getColor(context, R.color.white)
                        btnTextColorIndicatorLight2 = 0
                        btnTextColorLight = 0
                        imageButtonBackSpaceIndicator =
                            R.style.btnBackspace_default_indicator
                        imageButtonBackSpaceNormal = R.style.btnBackspace_default_dark
                    }
                    else -> {
                        btnTextColorIndicator = 0
                        btnTextColorNormal = 0
                        btnTextColorIndicatorLight2 = 0
                        btnTextColorLight = 0
                        imageButtonBackSpaceIndicator = 0
                        imageButtonBackSpaceNormal = 0
                    }
                }
            }
            2 -> {
                btnTextColorIndicator = ContextCompat.getColor(context, R.color.btnIndicatorDark)
                btnTextColorNormal = ContextCompat.getColor(context, R.color.white)
                btnTextColorIndicatorLight2 = 0
                btnTextColorLight = 0
                imageButtonBackSpaceIndicator = R.style.btnBackspace_dark_indicator
                imageButtonBackSpaceNormal = R.style.btnBackspace_default_dark
            }
            // Style 3 is the only one with a second indicator color and a separate normal color
            // for the operator keys. These are applied at indices 35 to 39 and 42 to 46.
            3 -> {
                btnTextColorIndicator =
                    ContextCompat.getColor(context, R.color.btnIndicatorLight1)
                btnTextColorIndicatorLight2 =
                    ContextCompat.getColor(context, R.color.btnIndicatorLight2)
                btnTextColorNormal = ContextCompat.getColor(context, R.color.black)
                btnTextColorLight = ContextCompat.getColor(context, R.color.white)
                imageButtonBackSpaceIndicator = R.style.btnBackspace_light_indicator
                imageButtonBackSpaceNormal = R.style.btnBackspace_light
            }
            4 -> {
                btnTextColorIndicator = ContextCompat.getColor(context, R.color.btnIndicatorDefault)
                btnTextColorNormal = ContextCompat.getColor(context, R.color.white)
                btnTextColorIndicatorLight2 = 0
                btnTextColorLight = 0
                imageButtonBackSpaceIndicator = R.style.btnBackspace_default_indicator
                imageButtonBackSpaceNormal = R.style.btnBackspace_default_dark
            }
            else -> {
                btnTextColorIndicator = 0
                btnTextColorNormal = 0
                btnTextColorIndicatorLight2 = 0
                btnTextColorLight = 0
                imageButtonBackSpaceIndicator = 0
                imageButtonBackSpaceNormal = 0
            }
        }
        // Two passes over the same indices. The first paints flagged buttons and the second
        // restores unflagged ones. A flag is either true or false, so each button is set once per
        // call.
        if (listBtnIndicator) {
            var ke = 0
            while (ke < listIndicator.count()) {
                    if (listIndicator[ke]) {
                        when (ke) {
                            // Under style 3, operator keys use the Light2 color instead of the
                            // shared indicator color.
                            35 -> {
                                if (prefsStyle == 3) {
                                    listBtn[ke].setTextColor(
                                        btnTextColorIndicatorLight2
                                    )
                                } else listBtn[ke].setTextColor(
                                    btnTextColorIndicator
                                )
                            }
                            36 -> {
                                if (prefsStyle == 3) {
                                    listBtn[ke].setTextColor(
                                        btnTextColorIndicatorLight2
                                    )
                                } else listBtn[ke].setTextColor(
                                    btnTextColorIndicator
                                )
                            }
                            37 -> {
                                if (prefsStyle == 3) {
                                    listBtn[ke].setTextColor(
                                        btnTextColorIndicatorLight2
                                    )
                                } else listBtn[ke].setTextColor(
                                    btnTextColorIndicator
                                )
                            }
                            38 -> {
                               if (prefsStyle == 3) {
                                    listBtn[ke].setTextColor(
                                        btnTextColorIndicatorLight2
                                    )
                                } else listBtn[ke].setTextColor(
                                    btnTextColorIndicator
                                )
                            }
                            39 -> {
                                if (prefsStyle == 3) {
                                    listBtn[ke].setTextColor(
                                        btnTextColorIndicatorLight2)
                                } else listBtn[ke].setTextColor(
                                   btnTextColorIndicator)
                            }
                            // The backspace key shows an image, so its indicator is a style
                            // resource applied to the image view, not a text color on listBtn[40].
                            40 -> {
                                binding.btnBackSpaceImage.style(
                                    imageButtonBackSpaceIndicator
                                )
                            }
                            // Decimal point: jenis 1 is the large key and 2 the Kecil one.
                            // titikIndicator chooses between the image and the text.
                            41 -> {
                                titikIndicator(text, listBtn, ke, 1, btnTextColorIndicator)
                            }
                            42 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[ke].setTextColor(
                                            btnTextColorIndicatorLight2
                                        )
                                    } else listBtn[ke].setTextColor(
                                        btnTextColorIndicator
                                    )
                                }
                            43 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[ke].setTextColor(
                                            btnTextColorIndicatorLight2
                                        )
                                    } else listBtn[ke].setTextColor(
                                        btnTextColorIndicator
                                    )
                                }
                            44 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[ke].setTextColor(
                                            btnTextColorIndicatorLight2
                                        )
                                    } else listBtn[ke].setTextColor(
                                        btnTextColorIndicator
                                    )
                                }
                            45 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[ke].setTextColor(
                                            btnTextColorIndicatorLight2
                                        )
                                    } else listBtn[ke].setTextColor(
                                        btnTextColorIndicator
                                    )
                                }
                            46 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[ke].setTextColor(
                                            btnTextColorIndicatorLight2
                                        )
                                    } else listBtn[ke].setTextColor(
                                        btnTextColorIndicator
                                    )
                                }
                            47 -> {
                                binding.btnBackSpaceImageKecil.style(
                                    imageButtonBackSpaceIndicator
                                )
                            }
                            48 -> {
                                titikIndicator(text, listBtn, ke, 2, btnTextColorIndicator)
                            }
                            else -> {
                                // Digits, AC, brackets and function keys (0 to 34) use the one
                                // indicator color in every style.
                                listBtn[ke].setTextColor(btnTextColorIndicator)
                            }
                        }
                    }
                ke++
                }
            var k2 = 0
            while (k2 < listIndicator.count()) {
                    if (!listIndicator[k2]) {
                        when (k2) {
                            // Under style 3, operators return to btnTextColorLight. Every other
                            // style uses btnTextColorNormal.
                            35 -> {
                               if (prefsStyle == 3) {
                                    listBtn[k2].setTextColor(btnTextColorLight)
                                } else listBtn[k2].setTextColor(
                                    btnTextColorNormal
                                )
                            }
                            36 -> {
                                if (prefsStyle == 3) {
                                    listBtn[k2].setTextColor(btnTextColorLight)
                                } else listBtn[k2].setTextColor(
                                    btnTextColorNormal
                                )
                            }
                            37 -> {
                                if (prefsStyle == 3) {
                                    listBtn[k2].setTextColor(btnTextColorLight)
                                } else listBtn[k2].setTextColor(
                                    btnTextColorNormal
                                )
                            }
                            38 -> {
                                if (prefsStyle == 3) {
                                    listBtn[k2].setTextColor(btnTextColorLight)
                                } else listBtn[k2].setTextColor(
                                    btnTextColorNormal
                                )
                            }
                            39 -> {
                               if (prefsStyle == 3) {
                                    listBtn[k2].setTextColor(btnTextColorLight)
                                } else listBtn[k2].setTextColor(
                                    btnTextColorNormal
                                )
                            }
                            // The same image view as index 40, now given the normal backspace
                            // style.
                            40 -> {
                                binding.btnBackSpaceImage.style(
                                    imageButtonBackSpaceNormal
                                )
                            }
                            41 -> {
                                titikIndicator(text, listBtn, k2, 1, btnTextColorNormal)
                            }
                           42 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[k2].setTextColor(
                                           btnTextColorLight
                                        )
                                    } else listBtn[k2].setTextColor(
                                        btnTextColorNormal
                                    )
                                }
                           43 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[k2].setTextColor(
                                            btnTextColorLight
                                        )
                                    } else listBtn[k2].setTextColor(
                                        btnTextColorNormal
                                    )
                                }
                            44 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[k2].setTextColor(
                                            btnTextColorLight
                                        )
                                    } else listBtn[k2].setTextColor(
                                        btnTextColorNormal
                                    )
                                }
                            45 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[k2].setTextColor(
                                           btnTextColorLight
                                        )
                                    } else listBtn[k2].setTextColor(
                                        btnTextColorNormal
                                    )
                                }
                     46 -> {
                                    if (prefsStyle == 3) {
                                        listBtn[k2].setTextColor(
                                            btnTextColorLight
                                        )
                                    } else listBtn[k2].setTextColor(
                                        btnTextColorNormal
                                    )
                                }
                            47 -> {
                                binding.btnBackSpaceImageKecil.style(
                                    imageButtonBackSpaceNormal
                                )
                            }
                            48 -> {
                                titikIndicator(text, listBtn, k2, 2, btnTextColorNormal)
                            }
                            else -> {
                                listBtn[k2].setTextColor(btnTextColorNormal)
                            }
                        }
                    }
               k2++
            }
            return
        }
    }

    // Jika teks berupa titik, warna diterapkan ke gambar titik (1 = besar, 2 = kecil);
    // selain itu warna diterapkan ke teks tombol
    private fun titikIndicator(
        text: Ref.ObjectRef<String>,
        listBtn: ArrayList<MaterialButton>,
        ke: Int,
        jenis: Int,
        color: Int
    ) {
        // Only text exactly equal to "." colors an image. Any other text colors listBtn[ke]. With
        // "." and a jenis other than 1 or 2, nothing changes.
        if (text.element == ".") {
            if (jenis == 1) {
                binding.btnTitikImage.setColorFilter(color)
            } else if (jenis == 2) {
                binding.btnTitikImageKecil.setColorFilter(color)
            }
        } else listBtn[ke].setTextColor(color)
    }

    /**
     * Sets the sizes when equals is pressed. textSizeSamaDengan2 later restores tbResult from
     * sizeText and clears pressEqualss. The Ref parameters are mutable holders, so writes to
     * element are visible to the caller.
     */
    private fun textSizeSamaDengan(
        dataDV: EditText,
        context: CalculatorActivity,
        tbResult: TextView,
        sizeText: Ref.FloatRef,
        pressEqualss: Ref.BooleanRef
    ) {
        // Example: a tumbal lineHeight of 120 px with sizeBagi 3 gives dataDV 40 dip.
        dataDV.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            (((context.binding.tbCalculator2Tumbal.lineHeight.toFloat()) / context.sizeBagi))
        )
        // Jika Hasil sudah dibagi beberapa poin dari text tumbal maka Result Text size akan ditetapkan
        // hasil dari tumbal textSize dibagi sizeBagi
        if (tbResult.text.toString()
                .length <= context.binding.tbCalculator2Tumbal.maxEms
        ) {
            // Read before the setTextSize below, so sizeText keeps the previous result size for
            // textSizeSamaDengan2. For example, 96 px / 3 = 32, later reapplied as 32 dip.
            sizeText.element = tbResult.textSize / context.sizeBagi
            tbResult.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                context.binding.tbCalculator2Tumbal.textSize / context.sizeBagi
            )
            // Set only when the resize happened. A result with more characters than maxEms leaves
            // both this flag and sizeText unchanged.
            pressEqualss.element = true
        }
        // btnAC's contentDescription must hold a number. Otherwise toFloat throws
        // NumberFormatException from this log call.
        Log.d(
            "textSizeSamaDengan 1",
            context.binding.tbCalculator2Tumbal.lineHeight.toFloat().toString() + ":"
                    + context.binding.btnAC.contentDescription.toString().toFloat()
                    + ":" + context.binding.tbCalculator2Tumbal.textSize.toString()
        )
    }

    /**
     * Restores sizes after equals. With operationHistoryy set, dataDV is sized from the resize
     * view after it receives dataDV's text. Otherwise it is sized from the resize view's current
     * size.
     */
    private fun textSizeSamaDengan2(
        context: CalculatorActivity,
        dataDV: EditText,
        tbResult: TextView,
        sizeText: Ref.FloatRef,
        pressEqualss: Ref.BooleanRef
    ) {

        // Runs at most once per setting of operationHistoryy, since the flag is cleared at the end
        // of this branch.
        if (context.operationHistoryy) {
            // Jika Operation History
            context.binding.tbCalculator2OperationResize.text =
                dataDV.text.toString()
            // Read in pixels right after the text is set. The check below is exact float equality
            // with the tumbal lineHeight.
            val textCalculatorre2 =
                context.binding.tbCalculator2OperationResize.textSize.toFloat()
            Log.d("Sizee", textCalculatorre2.toString())
            if (textCalculatorre2 == (context.binding.tbCalculator2Tumbal.lineHeight.toFloat())) {
                // Jika textCalculatorre2 sama dengan tinggi baris tumbal maka dataDV dibuat banyak baris
                dataDV.setLines(20)
                Log.d("abcde", "aaaaaaaaa")
            } else {
                // Any other size keeps dataDV to a single line.
                dataDV.setLines(1)
            }
            // textSize dataDV akan ditetapkan hasil dari textCalculatorre2
            // dibagi sizeBagi
            dataDV.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (textCalculatorre2 / context.sizeBagi)
            )
            context.operationHistoryy = false
        } else {
            // Without history, the resize view's current size is reused. For example, 96 px / 3 =
            // 32 dip.
            dataDV.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, (context.binding.tbCalculator2OperationResize.textSize
                        / context.sizeBagi)
            )
        }
        // textSizeResult akan diisi hasil sizeText
        tbResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeText.element)
        Log.d(
            "textSizeSamaDengan 2",
            context.binding.tbCalculator2OperationResize.textSize.toString()
        )
        // Cleared on every call, even when textSizeSamaDengan did not set it.
        pressEqualss.element = false
    }

    private fun convertText(
        koma: Ref.ObjectRef<String>,
        earlyZero: Ref.IntRef,
        hilangTitik: Ref.BooleanRef,
        isInAkhirKoma: Ref.BooleanRef,
        isInAkhirKomaGanjil: Ref.BooleanRef,
        panjangFungsi: Ref.IntRef,
        titik: Ref.ObjectRef<String>,
        titikChar: Ref.CharRef,
        zeroChar: Ref.CharRef,
        bitNr: Ref.CharRef,
        textBief: String,
        keyValue: String
    ): String {

        // The separator is stripped from both inputs, so every index below refers to ungrouped
        // text and the grouping is rebuilt from scratch on each call.
        var glue = keyValue.replace(koma.toString(), "")
        var text = textBief.replace(koma.toString(), "")

        // These shared flags are reset on every call, so values from the previous key never carry
        // over.
        earlyZero.element = 0
        hilangTitik.element = false
        var mhasil = StringBuilder("")
        // Deletes the function name of panjangFungsi characters before the cursor marker "P"
        // through convertTextUbah, which works on holders, and keeps text and mhasil in step.
        fun ubah(indexP: Int) {
            val loopRet = Ref.ObjectRef<String>()
            loopRet.element = text
            val temp = Ref.ObjectRef<StringBuilder>()
            temp.element = mhasil
            convertTextUbah(indexP, panjangFungsi, loopRet, bitNr, temp)
            text = loopRet.element
            mhasil = temp.element
        }
        isInAkhirKoma.element = false
        isInAkhirKomaGanjil.element = false

        if (glue == "bs") {
            // The text must be non-empty. An empty string gives an end index of -1, and substring
            // throws.
            mhasil = StringBuilder(text.substring(0, text.length - 1))
        } else if (glue == "BS") {
            // backspace at the cursor marker "P"
            val indexP = text.indexOf("P")
            // Set to 1 while no function name ends right before "P". It decides below whether a
            // single character is deleted instead.
            var isAbsen : Int = 0
            Log.d("seccc", text)
            // Only the characters ending exactly at "P" are compared, so a name elsewhere in the
            // text is ignored.
            if (text.indexOf("P") >= 3) {
                var inClear : String = text.substring(text.indexOf("P") - 3, text.indexOf("P"))
                when (inClear) {
                    "ln(", -> {
                        panjangFungsi.element = 3
                        ubah(indexP)
                        isAbsen = 0
                    }
                    else -> isAbsen = 1
                }
            } else {
                isAbsen = 1
            }

            if (text.indexOf("P") >= 4) {
                var inClear : String = text.substring(text.indexOf("P") - 4, text.indexOf("P"))
                when (inClear) {
                    "abs(", "sin(", "cos(", "tan(", "log(", "cot(", "sec(", "csc(", -> {
                        panjangFungsi.element = 4
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 5) {
                var inClear : String = text.substring(text.indexOf("P") - 5, text.indexOf("P"))
                when (inClear) {
                    "sinh(", "cosh(", "tanh(", "sech(", "coth(", "csch(", "ispr(", -> {
                        panjangFungsi.element = 5
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 7) {
                var inClear : String = text.substring(text.indexOf("P") - 7, text.indexOf("P"))
                when (inClear) {
                    "arcsin(", "arccos(", "arctan(", "arcsec(", "arccsc(", "arccot(", -> {
                        panjangFungsi.element = 7
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 8) {
                var inClear : String = text.substring(text.indexOf("P") - 8, text.indexOf("P"))
                when (inClear) {
                    "arccosh(", "arcsinh(", "arctanh(", -> {
                        panjangFungsi.element = 8
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (isAbsen == 1) {
                // Removes the character before "P" together with "P" itself, so "12P3" becomes
                // "13". "P" must not be at index 0, or the range starts at -1.
                var inClear : String = text.replaceRange(text.indexOf("P") - 1, text.indexOf("P") + 1, "").toString()
                mhasil = StringBuilder(inClear)
            }
            // When a function name matched, ubah has already put the text without it in mhasil.
            val txtKomadihilangin = mhasil.toString()
            if (mhasil.contains(titik.toString())) {
                if (text.indexOf(titik.toString()) < text.indexOf("P")) {
                    Log.d("hilangTitik ,:P", "${text.indexOf(titik.toString())} < ${text.indexOf("P")}")
                    var maulaya = txtKomadihilangin.substring(txtKomadihilangin.indexOf(titik.toString()) + 1)
                    // Flags a fractional part longer than three characters, counted from the first
                    // point, only when that point lies before the cursor.
                    if (maulaya.length > 3) isInAkhirKoma.element = true
                }
            } else if (text[text.indexOf("P") - 1] == titikChar.element) {
                hilangTitik.element = true
                var maulaya = text.replace("P", "")
                maulaya = maulaya.substring(maulaya.indexOf(titik.toString()) + 1)
                var executenol = textBief.substring(0, textBief.indexOf(titik.toString()))
                // Counts zero characters in the raw input before its first point.
                for (huruf in executenol) {
                    if (huruf == zeroChar.element) earlyZero.element++
                }
                // True when the fraction has a multiple of three characters, from 3 to 30. For
                // "1.234P" the fraction is "234", of length 3.
                if (maulaya.length == 3 || maulaya.length == 6 || maulaya.length == 9 || maulaya.length == 12 || maulaya.length == 15 || maulaya.length == 18 || maulaya.length == 21 || maulaya.length == 24 || maulaya.length == 27 || maulaya.length == 30) {
                    isInAkhirKomaGanjil.element = true
                }

            }
        } else if (text.contains("P")) {
            Log.d("P", "replace P")
            // The key value is inserted at the cursor, and "P" disappears from the result.
            mhasil = StringBuilder(text.replace("P", glue))

            val txtKomadihilangin = mhasil.toString()
            // Every occurrence of the key value is removed before the fraction is measured. For
            // "1.23P4" with key "5", the fraction "234" is not longer than 3.
            val textGlueDihilangin = txtKomadihilangin.replace(glue, "")

            Log.d("subsKoma1", isInAkhirKoma.toString())
            if (mhasil.contains(titik.toString())) {
                if (text.indexOf(titik.toString()) < text.indexOf("P")) {
                    Log.d("hilangTitik ,:P", "${text.indexOf(titik.toString())} < ${text.indexOf("P")}")
                    var maulaya = textGlueDihilangin.substring(textGlueDihilangin.indexOf(titik.toString()) + 1)
                    if (maulaya.length > 3) {
                        isInAkhirKoma.element = true
                        Log.d("subsKoma2", isInAkhirKoma.toString())
                    }

                }
            }
        } else if (glue == "=") {
            Log.d(
                "ada miin", "ADA MIN"
            )
            mhasil = StringBuilder(text)
        } else {
            Log.d("NO P", "NOOOOOO P")

            mhasil = StringBuilder(text + glue) //Text terbaru
        }
        Log.d("textttt", mhasil.toString())
        var isNegative = false
        var isOwls = false

        var pisahText = StringBuilder("")
        var otherText = StringBuilder("")

        var negTextFormatted = ""
        var rightTextFormatted = ""

        var isNegTextContainKoma = false
        var isRightTextContainKoma = false

        if (glue == "=") {
            // All minus signs are dropped before grouping and one is put back at the front
            // afterwards, so "-" is never counted as a digit.
            if (mhasil.contains("-")) {
                isNegative = true
                mhasil = StringBuilder(mhasil.toString().replace("-", ""))
            }
        } else if (mhasil.indexOf(glue) != -1 && (mhasil.contains("+") || mhasil.contains("-") || mhasil.contains("×") || mhasil.contains("^") || mhasil.contains("÷") || mhasil.contains("/") || mhasil.contains("(") || mhasil.contains(")") || mhasil.contains("e") || mhasil.contains("E") || mhasil.contains("π") || mhasil.contains("φ") || mhasil.contains("∜") || mhasil.contains("!") || mhasil.contains("√") || mhasil.contains("∛") || mhasil.contains("%") || mhasil.contains("A") || mhasil.contains("B") || mhasil.contains("C") || mhasil.contains("D") || mhasil.contains("F") || mhasil.contains("G") || mhasil.contains("H") || mhasil.contains("I") || mhasil.contains("J") || mhasil.contains("K") || mhasil.contains("L") || mhasil.contains("M") || mhasil.contains("N") || mhasil.contains("O") || mhasil.contains("#") || mhasil.contains("Q") || mhasil.contains("R") || mhasil.contains("S") || mhasil.contains("T") || mhasil.contains("U") || mhasil.contains("V") || mhasil.contains("W") || mhasil.contains("X") || mhasil.contains("Y") || mhasil.contains("Z") || mhasil.contains("x") || mhasil.contains("y") || mhasil.contains("z")
            )) {
            Log.d("indexTambah", mhasil.indexOf(glue).toString())
            // The split happens at the first occurrence of the key value. Two-character keys skip
            // two characters; any other key is assumed to be one character long.
            if (glue == "×(" || glue == ")×") {
                pisahText = StringBuilder(mhasil.toString().substring(0, mhasil.indexOf(glue)))
                otherText = StringBuilder(mhasil.toString().substring(mhasil.indexOf(glue) + 2))
            } else {
                pisahText = StringBuilder(mhasil.toString().substring(0, mhasil.indexOf(glue)))
                otherText = StringBuilder(mhasil.toString().substring(mhasil.indexOf(glue) + 1))
            }
            isOwls = true
            // Emptied so that its grouping below does nothing and the result is rebuilt only from
            // the two halves.
            mhasil = StringBuilder("")
        }
        // Each fractional part is cut off before grouping so its digits are never grouped. It is
        // appended again after grouping.
        if (pisahText.contains(titik.toString())) {
            negTextFormatted = pisahText.toString().substring(pisahText.indexOf(titik.toString()))
            pisahText = StringBuilder(pisahText.substring(0, pisahText.indexOf(titik.toString())))
            isNegTextContainKoma = true
        }
        if (otherText.contains(titik.toString())) {
            rightTextFormatted = otherText.toString().substring(otherText.indexOf(titik.toString()))
            otherText = StringBuilder(otherText.substring(0, otherText.indexOf(titik.toString())))
            isRightTextContainKoma = true
        }
        var textTengahKoma = ""
        var komaInTengah = false
        if (mhasil.contains(titik.toString())) {
            textTengahKoma = mhasil.toString().substring(mhasil.indexOf(titik.toString()))
            mhasil = StringBuilder(mhasil.substring(0, mhasil.indexOf(titik.toString())))
            komaInTengah = true
        }

        // group the integer digits in threes with the separator
        for (i in mhasil.length - 3 downTo 1 step 3) {
            mhasil.insert(i, koma.toString())
        }
        for (i in pisahText.length - 3 downTo 1 step 3) {
            pisahText.insert(i, koma.toString())
        }
        for (i in otherText.length - 3 downTo 1 step 3) {
            otherText.insert(i, koma.toString())
        }
        if (isNegative) {
            mhasil = StringBuilder("-$mhasil")
        }
        if (komaInTengah) {
            mhasil = StringBuilder("$mhasil$textTengahKoma")
        }
        if (isNegTextContainKoma) {
            pisahText = StringBuilder("$pisahText$negTextFormatted")
        }
        if (isRightTextContainKoma) {
            otherText = StringBuilder("$otherText$rightTextFormatted")
        }
        if (isOwls) {
            // Letter keys are replaced by their display text between the two halves, so "A"
            // becomes "^2" and "I" becomes "sin(". Any other key is kept as it is.
            when (glue) {
                "A" -> {
                    mhasil = StringBuilder("$pisahText^2$otherText")
                }
                "B" -> {
                    mhasil = StringBuilder("${pisahText}e^$otherText")
                }
                "C" -> {
                    mhasil = StringBuilder("$pisahText^(-1)$otherText")
                }
                "D" -> {
                    mhasil = StringBuilder("${pisahText}abs($otherText")
                }
                "F" -> {
                    mhasil = StringBuilder("${pisahText}ln($otherText")
                }
                "G" -> {
                    mhasil = StringBuilder("${pisahText}log($otherText")
                }
                "H" -> {
                    mhasil = StringBuilder("${pisahText}ispr($otherText")
                }
                "I" -> {
                    mhasil = StringBuilder("${pisahText}sin($otherText")
                }
                "J" -> {
                    mhasil = StringBuilder("${pisahText}cos($otherText")
                }
                "K" -> {
                    mhasil = StringBuilder("${pisahText}tan($otherText")
                }
                "L" -> {
                    mhasil = StringBuilder("${pisahText}arcsin($otherText")
                }
                "M" -> {
                    mhasil = StringBuilder("${pisahText}arccos($otherText")
                }
                "N" -> {
                    mhasil = StringBuilder("${pisahText}arctan($otherText")
                }
                "O" -> {
                    mhasil = StringBuilder("${pisahText}sinh($otherText")
                }
                "Q" -> {
                    mhasil = StringBuilder("${pisahText}tanh($otherText")
                }
                "R" -> {
                    mhasil = StringBuilder("${pisahText}arcsinh($otherText")
                }
                "S" -> {
                    mhasil = StringBuilder("${pisahText}arccosh($otherText")
                }
                "T" -> {
                    mhasil = StringBuilder("${pisahText}arctanh($otherText")
                }
                "U" -> {
                    mhasil = StringBuilder("${pisahText}cot($otherText")
                }
                "V" -> {
                    mhasil = StringBuilder("${pisahText}sec($otherText")
                }
                "W" -> {
                    mhasil = StringBuilder("${pisahText}csc($otherText")
                }
                "X" -> {
                    mhasil = StringBuilder("${pisahText}arccot($otherText")
                }
                "Y" -> {
                    mhasil = StringBuilder("${pisahText}arcsec($otherText")
                }
                "Z" -> {
                    mhasil = StringBuilder("${pisahText}arccsc($otherText")
                }
                "x" -> {
                    mhasil = StringBuilder("${pisahText}coth($otherText")
                }
                "y" -> {
                    mhasil = StringBuilder("${pisahText}sech($otherText")
                }
                "z" -> {
                    mhasil = StringBuilder("${pisahText}csch($otherText")
                }
                "#" -> {
                    mhasil = StringBuilder("${pisahText}cosh($otherText")
                }
                else -> mhasil = StringBuilder("$pisahText$glue$otherText")
            }
        }

        return mhasil.toString()
    }

    // Masks the digit just before the cut with "~" (keeping it in bitNr), then builds temp
    // from the text with the part before "P" and "P" itself removed.
    private fun convertTextUbah(start: Int, startNew: Ref.IntRef, loopRet: Ref.ObjectRef<String>,
                                bitNr: Ref.CharRef, temp: Ref.ObjectRef<StringBuilder>){
        // Index of the character just before the cut. For example, start = 2 and startNew = 1 give
        // 0. A value of -1 means nothing comes before the cut, so no digit is masked.
        val last = start - startNew.element-1
        Log.d("indexxx", last.toString())
        if(last != -1) {
            val ls = loopRet.element[last]
            if (ls == '0' || ls == '1' ||
                ls == '2' || ls == '3' ||
                ls == '4' || ls == '5' ||
                ls == '6' || ls == '7' ||
                ls == '8' || ls == '9') {

                bitNr.element = loopRet.element[last]
                loopRet.element =
                    loopRet.element.replaceRange(last, last + 1, "~")

            }
        }

        // Removes the startNew characters before the first "P" and the "P" itself, so the text
        // needs a "P" at index startNew or later. With startNew = 1 and "~2P3", indexOf("P") is 2,
        // so the range 1 until 3 goes and "~3" is left.
        val cut =
            loopRet.element.replaceRange(
                loopRet.element.indexOf("P")- startNew.element,
                loopRet.element.indexOf("P")+ 1 , "").toString()
        temp.element = StringBuilder(cut)
    }

    private fun onCreateFormat34(context: CalculatorActivity){
        // Only the first matching marker form is rewritten, because when stops at the first true
        // branch.
        when {
            context.binding.tvM.text.contains(".M.") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace(".M.", " M ")
            context.binding.tvM.text.contains("'M'") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace("'M'", " M ")
            context.binding.tvM.text.contains(",M,") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace(",M,", " M ")
        }
    }

    private fun onCreateFormat34Result(view: TextView) {
        // Only the first matching "=" plus separator form is rewritten, because when stops at the
        // first true branch.
        when {
            view.text.contains("=.") ->
                view.text =
                    view.text.toString().replace("=.", "= ")
            view.text.contains("='") ->
                view.text =
                    view.text.toString().replace("='", "= ")
            view.text.contains("=,") ->
                view.text =
                    view.text.toString().replace("=,", "= ")
        }
    }

    // Helpers that scan the expression text around the caret and rebuild the displayed string for the dot separator.

    /**
     * Reports which comes first on each side of position i: the regional separator or an operator.
     * pemisahFlag covers the left side and separatorFlag the right, each false when the separator
     * is nearer and true when an operator is. A flag keeps its old value if neither is found.
     * i.element must lie in 0..panjangKata.
     */
    private fun titik(
        i: Ref.IntRef, oldText: String, separatorRegional: Ref.CharRef,
        pemisahFlag: Ref.BooleanRef, panjangKata: Int, separatorFlag: Ref.BooleanRef
    ) {
        for (i2 in i.element downTo 1) {
            when (oldText[i2 - 1]) {
                separatorRegional.element -> {
                    pemisahFlag.element = false
                    break
                }
                '+', '-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                    pemisahFlag.element = true

                    break
                }
            }
        }                    //Cek indikator ke kanan sampai immediately ketemu leading mark digit terdekat

        // Unlike the left scan, this one starts at i itself and also stops at the function letters
        // a, c, i, l, s, t.
        for (i3 in i.element..panjangKata - 1) {
            when (oldText[i3]) {
                separatorRegional.element -> {
                    separatorFlag.element = false
                    break
                }
                '+', '-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%',
                'a', 'c', 'i', 'l', 's', 't' -> {
                    separatorFlag.element = true
                    break
                }
            }
        }
    }
    /**
     * Joins the two halves around a 'P' marker, cuts out the number segment around cursor, runs it
     * through convertText and works out where the caret goes afterwards.
     */
    private fun titikSeparator(
        oldText2: Ref.ObjectRef<String>, oldText2_2: Ref.ObjectRef<String>,
        oldText2_3: Ref.ObjectRef<String>, separatorRegional: Ref.CharRef, fileFlag: Ref.BooleanRef,
        cursorIndex: Ref.IntRef, pemisahFlag: Ref.BooleanRef, text: Ref.ObjectRef<String>, text2: Ref.ObjectRef<String>,
        oldText2Join: Ref.ObjectRef<String>, jumlahTitk: Ref.IntRef, newText: Ref.ObjectRef<String>,
        selectionFlag: Ref.IntRef, selectionEnd: Ref.IntRef, tandaBintang: Ref.CharRef, oldText2Convert: Ref.ObjectRef<String>,
        cursorPosition: Ref.IntRef, cursorFlag: Ref.BooleanRef, nolTitikFlag: Ref.BooleanRef, separatorFlag2: Ref.BooleanRef,
        titikFlag: Ref.CharRef) {
        // The marker is found later with indexOf, so the first 'P' in the joined text counts as
        // the caret.
        var oldText = "${oldText2.element}P${oldText2_2.element}"
        var panjangKata = oldText.length
        val cursor = cursorIndex.element

        if (oldText2_3.element == "BS" && oldText[oldText.indexOf("P") - 1] == separatorRegional.element) {
            fileFlag.element = true
        }
        Log.d("oldtext4", oldText)

        // Backspace on '(' also removes its matching ')' on the right side of the marker.
        if (oldText2_3.element == "BS" && oldText[oldText.indexOf("P") - 1] == '(' && oldText.indexOf(
                "P"
            ) >= 1
        ) {
            var j = oldText.indexOf("P")-1
            var firstKurBuka = 0
            var firstKurTutup = 0

            if (j >= 0) {
                for (i3 in 0..j) {
                    if (oldText.substring(i3, i3 + 1) == "(") {
                        firstKurBuka += 1
                    } else if (oldText.substring(i3, i3 + 1) == ")") {
                        firstKurTutup += 1
                    }
                }
            } //Ketemu kur tutup display left
            // j is the bracket depth just left of the marker. Example: "2×(P3)" has 1 open and 0
            // closed, so j=1 and the first ')' reached at depth 1 is marked, giving "2×(P3@)".
            j = firstKurBuka - firstKurTutup

            var kurTutup2 = j
            var kurBuka2 = kurTutup2

            for (i2 in oldText.indexOf("P") + 1..panjangKata - 1) {
                if (oldText.substring(i2, i2 + 1) == "(") {
                    kurBuka2 += 1
                    kurTutup2 = kurBuka2
                } else if (oldText.substring(i2, i2 + 1) == ")") {
                    if (kurTutup2 == j) {
                        oldText = oldText.substring(0, i2) + "@" + oldText.substring(i2)
                        break
                    }
                    kurTutup2 -= 1
                }
            }
            Log.d("oldtext5", oldText)

            //BEGIN hapus kurung
            if (oldText.contains("@")) {
                oldText =
                    oldText.replaceRange(oldText.indexOf("@"), oldText.indexOf("@") + 2, "")
                panjangKata = oldText.length
            }
        }

        // On backspace, the first operator found to the left is skipped once when the character before the caret is an operator
        var operatorSkipped = false
        // If cursor is 0 this loop does not run and text and oldText2 keep their previous values.
        for (i3 in cursor downTo 1) {
            when (oldText[i3 - 1]) {
                '+','-', '(', ')', '×', '^', '÷', '/', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                    Log.d("kiri", "Hello")
                    if (oldText2_3.element == "BS") {
                        // An 'e' right after 's' belongs to a word, so it does not end the
                        // segment.
                        if (i3 > 1 && oldText[i3-1] == 'e' && oldText[i3-2] == 's') {
                            continue
                        }
                        if (!operatorSkipped) {
                            when (oldText[oldText.indexOf("P")-1]) {
                                '+','-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                                    pemisahFlag.element = true
                                    if (i3 ==1){
                                        text.element = oldText.substring(0, cursor)
                                        oldText2.element = ""
                                        break
                                    }
                                    // The operator just before the marker is the one being
                                    // deleted, so the scan goes past it once and stops at the next
                                    // operator.
                                    operatorSkipped = true
                                    continue
                                }
                            }
                        }
                    }
                    // The segment runs from just after the operator up to cursor. oldText2 keeps
                    // the prefix, operator included.
                    text.element = oldText.substring(i3, cursor)
                    oldText2.element = oldText.substring(0, i3)
                    break
                }
                else -> {
                    if (i3 ==1){
                        Log.d("kiri2", "Hello")
                        text.element = oldText.substring(0, cursor)
                        oldText2.element = ""
                        break
                    }
                }
            }
        }

        // The segment excludes the stopping character. If none is found before the last character,
        // everything from cursor to the end becomes the segment.
        for (i2 in cursor..panjangKata - 1) {
            when (oldText[i2]) {
                '+', '-', '(', ')', '×', '^', '÷', '/', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%', 'a', 'c', 'i', 'l', 's', 't' -> {
                    Log.d("kanan", "Hello")
                    text2.element = oldText.substring(cursor, i2)
                    oldText2_2.element = oldText.substring(i2)
                    break
                }
                else -> {
                    if (i2 == panjangKata - 1) {
                        Log.d("kanan2", "Hello")
                        text2.element = oldText.substring(cursor)
                        oldText2_2.element = ""
                        break
                    }
                }
            }
        }
        oldText2Join.element = text.element + text2.element //Gabung left dan right
        // Separator count before conversion, logged against the count after conversion in
        // selectionEnd.
        jumlahTitk.element =
            oldText2Join.element.filter { it == tandaBintang.element }.length
        Log.d("oldText2", oldText2Join.element.toString())
        oldText2Join.element = convertText(
            oldText2Convert,
            cursorPosition,
            cursorFlag,
            nolTitikFlag,
            separatorFlag2,
            selectionFlag,
            newText,
            separatorRegional,
            tandaBintang,
            titikFlag,
            oldText2Join.element,
            oldText2_3.element
        )

        // Reduces the two-symbol keys to a single symbol so the caret lookup below searches for
        // one character.
        when (oldText2_3.element) {
            "\u00d7(" -> {
                oldText2_3.element =
                    oldText2_3.element.replace("×", "")

            }
            ")\u00d7" -> {

                oldText2_3.element = oldText2_3.element.replace(")", "")
            }
        }

        // Caret goes just after the first match in the converted segment, shifted by the prefix
        // length. Example: prefix "12×" (3), segment "4+5", key "+" gives 1+1+3=5. With no match
        // indexOf is -1, so single-symbol keys fall back to the prefix length. Branches are tried
        // in order, so newText wins over the operator list.
        when (oldText2_3.element) {
            newText.element.toString() -> selectionFlag.element =
                oldText2Join.element.indexOf(newText.element.toString()) + 1 + oldText2.element.length
            "+", "-", "×", "^", "÷", "/", "(", ")", "e", "E", "π", "φ", "∜", "!", "√", "∛", "%" ->
                selectionFlag.element = oldText2Join.element.indexOf(oldText2_3.element) + 1 + oldText2.element.length
            "C" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 5 + oldText2.element.length
            "A" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 2 + oldText2.element.length
            "B" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 1 + oldText2.element.length
            "D" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 4 + oldText2.element.length
            "F" ->
                selectionFlag.element = oldText2Join.element.indexOf("l") + 3 + oldText2.element.length
            "G" ->
                selectionFlag.element = oldText2Join.element.indexOf("l") + 4 + oldText2.element.length
            "H" ->
                selectionFlag.element = oldText2Join.element.indexOf("i") + 5 + oldText2.element.length
            "I" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 4 + oldText2.element.length
            "J" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "K" ->
                selectionFlag.element = oldText2Join.element.indexOf("t") + 4 + oldText2.element.length
            "L" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "M" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "N" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "O" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 5 + oldText2.element.length
            "#" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
            "Q" ->
                selectionFlag.element = oldText2Join.element.indexOf("t") + 5 + oldText2.element.length
            "R" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "S" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "T" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "U" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "V" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 4 + oldText2.element.length
            "W" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "X" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "Y" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "Z" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "x" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
            "y" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 5 + oldText2.element.length
            "z" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
        }

        Log.d("TextConvert", oldText2Join.element.toString())
        // Stores the separator count, not a caret position.
        selectionEnd.element =
            oldText2Join.element.filter { it == tandaBintang.element }.length
        Log.d("jumlahTitik:jumlahTitk2", "${jumlahTitk.element}:${selectionEnd.element}")
    }

    /*
     * Evaluates the expression typed in the operation field and shows the
     * formatted result, or clears the result view when it can't be computed.
     */
    @SuppressLint("SetTextI18n")
    private fun hasilSamaDengan(eT: EditText, tvResult: TextView, thousandString: Ref.ObjectRef<String>, decimalString: Ref.ObjectRef<String>, act: CalculatorActivity, result: Ref.ObjectRef<String>, trasnformResult: Ref.ObjectRef<String>, scale: Int?, i: Ref.IntRef, hasSlash: Ref.BooleanRef, hasMultiply: Ref.BooleanRef, hasSqrt: Ref.BooleanRef, lastIndexDelete: Ref.IntRef, previousChar: Ref.CharRef, nextChar: Ref.CharRef, currentChar: Ref.CharRef) {
        val tvResult2: TextView = tvResult
        if (eT.text.isEmpty()) {
            tvResult2.text = ""
        } else if (eT.text.isNotEmpty()) {

            // Any exception while rewriting, evaluating or formatting clears the result view.
            try {
                // Thousand separators are removed before the decimal separator is turned into '.',
                // so a '.' used as a thousand separator can't be confused with the decimal point.
                // mXparser reads "lg" as the one-argument base-10 logarithm.
                var oldText = eT.text.toString().replace("${thousandString.element}", "")
                    .replace("÷", "/")
                    .replace("×", "*")
                    .replace("log", "lg")
                if (oldText.contains(decimalString.element.toString())) {
                    oldText = oldText.replace("${decimalString.element}", ".")
                }
                // Replace every φ with its value, adding "*" where it touches another operand
                if (oldText.contains("φ")) {
                    // The neighbour lookups below need a second character, so a lone "φ" is
                    // handled by the else branch.
                    if (oldText.length > 1) {
                        var phiText = oldText
                        for (index in 0 until oldText.length) {
                            // How far phiText has grown past oldText so far
                            val removePhi2 = phiText.length - oldText.length
                            if (oldText[index] == 'φ') {
                                phiText = if (index == 0) {
                                    when (oldText.get(index + 1)) {
                                        '+', '-', '*', '^', '/', '∜', '√', '∛' -> {
                                            String.format(
                                                "%s%s",
                                                "1.618033988749894848204586834",
                                                phiText.substring(index + 1 + removePhi2)
                                            )
                                        }
                                        'φ' -> {
                                            String.format(
                                                "%s%s",
                                                "1.618033988749894848204586834*",
                                                phiText.substring(index + 1 + removePhi2)
                                            )
                                        }
                                        else -> String.format(
                                            "%s%s",
                                            "1.618033988749894848204586834*",
                                            phiText.substring(index + 1 + removePhi2)
                                        )

                                    }

                                } else if (index == oldText.length - 1) {
                                    when (oldText.get(index - 1)) {
                                        '+', '-', '*', '^', '/', '∜', '√', '∛' -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "1.618033988749894848204586834"
                                            )
                                        }
                                        'φ' -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "1.618033988749894848204586834"
                                            )
                                        }
                                        else -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "*1.618033988749894848204586834"
                                            )
                                        }
                                    }
                                } else {
                                    // A multiplication sign is added on either side unless an
                                    // operator or bracket already separates φ from its neighbour,
                                    // so "2φ3" becomes "2*1.618…*3".
                                    String.format(
                                        "%s%s%s",
                                        phiText.substring(0, index + removePhi2),
                                        when (oldText.get(index - 1)) {
                                            '+', '-', '*', '^', '/', '∜', '√', '∛', '(', 'φ' -> ""
                                            else -> "*"
                                        } + "1.618033988749894848204586834" + when (oldText.get(index + 1)) {
                                            '+', '-', '*', '^', '/', '∜', '√', '∛', ')' -> ""
                                            'φ' -> "*"
                                            else -> "*"
                                        },
                                        phiText.substring(index + 1 + removePhi2)
                                    )
                                }

                            }

                        }
                        oldText = phiText
                    } else {
                        oldText = "1.618033988749894848204586834"
                    }

                }
                // Close any brackets left open
                var awalKurung = 0
                var akhirKurung = 0
                for (index in 0 until oldText.length) {
                    if (oldText.get(index) == '(') {
                        awalKurung++
                    } else if (oldText.get(index) == ')') {
                        akhirKurung++
                    }
                }
                // Only missing closing brackets are added. Extra ')' characters are passed to the
                // parser unchanged.
                val selisihKurung = awalKurung - akhirKurung
                if (selisihKurung > 0) {
                    for (index in 1..selisihKurung) {
                        oldText += ")"
                    }
                }
                // Marker for the angle unit and its character code
                var degOrGrad: String
                var degOrGradCode: Int
                // Any label other than "deg" or "grad" adds no marker, so trig arguments stay in
                // radians, which is mXparser's default.
                if (act.binding.btnRad.text == "deg") {
                    degOrGrad = "@"
                    // The code is the marker's own character code ('@' is 64, '#' is 35), used to
                    // count markers already in newText.
                    degOrGradCode = 64
                } else if (act.binding.btnRad.text == "grad") {
                    degOrGrad = "#"
                    degOrGradCode = 35
                } else {
                    degOrGrad = ""
                    // Only read inside the marker loop, which an empty marker skips.
                    degOrGradCode = 32
                }
                // Put the unit marker in front of the first operand of each trigonometric argument
                var newText = oldText
                if (degOrGrad != "") {
                    val oldTextSize = oldText.length
                    var deleteThis = true
                    var trackDeleteThis2 = true
                    var trigStartIndexCount = 0
                    var jumlahKurung2 = 0
                    var jumlahDG = 0
                    for (cursorPosition in 0 until oldTextSize) {
                        // Once the scan reaches the first character inside a handled argument,
                        // scanning for names resumes there, so trig calls nested in that argument
                        // get their own markers.
                        if (cursorPosition == trigStartIndexCount) {
                            deleteThis = true
                            trackDeleteThis2 = true
                        }
                        // deleteThis stays false from a handled name up to its '(' so the later
                        // letters of the same name are not taken as another start.
                        if (deleteThis) {
                            if (oldText[cursorPosition] == 'a' || oldText[cursorPosition] == 'c' || oldText[cursorPosition] == 's' || oldText[cursorPosition] == 't') {
                                // A letter beside 'b', or followed by 'p', is not treated as the
                                // start of a trig name. Reading cursorPosition + 1 throws if the
                                // text ends in one of these letters, and the catch then clears the
                                // result.
                                if (!(cursorPosition > 0 && oldText[cursorPosition - 1] == 'b') && oldText[cursorPosition + 1] != 'b' && oldText[cursorPosition + 1] != 'p') {
                                    for (index in cursorPosition until oldText.length) {
                                        if (oldText[index].toString() == "(") {
                                            trigStartIndexCount = index + 1
                                            jumlahKurung2 = 1
                                            break;
                                        }
                                    }
                                    for (index in trigStartIndexCount until oldText.length) {

                                        if (oldText[index].toString() == "(") {
                                            jumlahKurung2++
                                        } else if (oldText[index].toString() == ")") {
                                            jumlahKurung2--
                                        }
                                        if (jumlahKurung2 == 0) {
                                            deleteThis = false
                                            break;
                                        } else if (jumlahKurung2 == 1) {

                                            // Only the top nesting level of the argument is
                                            // marked. A sign followed by an operand starts a new
                                            // term and gets its own marker, while a term already
                                            // marked before "*" or "/" is not marked again, so
                                            // each term is scaled once.
                                            val trigCalcThis = oldText.substring(index, index + 2)
                                            when (trigCalcThis) {
                                                "+0", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "-0", "-1", "-2", "-3", "-4", "-5", "-6", "-7", "-8", "-9", "+e", "-e", "+π", "+φ", "-π", "-φ", "+√", "+∛", "+∜", "-√", "-∛", "-∜" -> {
                                                    // Markers already inserted shift newText to the
                                                    // right of oldText, so jumlahDG counts the marker
                                                    // characters in the prefix to turn an oldText index
                                                    // into a newText index. With deg, "sin(30+60)"
                                                    // becomes "sin(@30+@60)": at the '+' one marker lies
                                                    // before it, so the second goes at 6+1+1=8.
                                                    jumlahDG = newText.substring(
                                                        0,
                                                        index + 1 + jumlahDG
                                                    ).filter { it.code == degOrGradCode }.length
                                                    newText = String.format(
                                                        "%s%s%s",
                                                        newText.substring(0, index + 1 + jumlahDG),
                                                        degOrGrad,
                                                        newText.substring(index + 1 + jumlahDG)
                                                    )

                                                    // The operand after the sign is already marked, so
                                                    // the digit check in the next step must not add a
                                                    // second marker.
                                                    trackDeleteThis2 = false
                                                }
                                                "*0", "*1", "*2", "*3", "*4", "*5", "*6", "*7", "*8", "*9", "/0", "/1", "/2", "/3", "/4", "/5", "/6", "/7", "/8", "/9", "*e", "/e", "*π", "/π", "*φ", "/φ", "*√", "/√", "*∛", "/∛", "*∜", "/∜" -> trackDeleteThis2 =
                                                    false

                                            }
                                            if (trackDeleteThis2 == true) {
                                                when (oldText[index]) {
                                                    in '0'..'9', 'e', 'π', 'φ' -> {
                                                        jumlahDG = newText.substring(
                                                            0,
                                                            index + jumlahDG
                                                        ).filter { it.code == degOrGradCode }.length
                                                        newText = String.format(
                                                            "%s%s%s",
                                                            newText.substring(0, index + jumlahDG),
                                                            degOrGrad,
                                                            newText.substring(index + jumlahDG)
                                                        )
                                                        trackDeleteThis2 = false
                                                    }
                                                    '^', '√', '∛', '∜' -> {
                                                        // A power or root sign right after '(' starts the
                                                        // argument and takes the marker in front of it.
                                                        when (oldText[index - 1]) {
                                                            '(' -> {
                                                                jumlahDG = newText.substring(
                                                                    0,
                                                                    index + jumlahDG
                                                                ).filter { it.code == degOrGradCode }.length
                                                                newText = String.format(
                                                                    "%s%s%s",
                                                                    newText.substring(
                                                                        0,
                                                                        index + jumlahDG
                                                                    ),
                                                                    degOrGrad,
                                                                    newText.substring(index + jumlahDG)
                                                                )
                                                                trackDeleteThis2 = false
                                                            }
                                                            ')' -> trackDeleteThis2 = false
                                                        }
                                                    }
                                                }

                                            }

                                            Log.d("jumlahDG", "$jumlahDG")
                                        }
                                        deleteThis = false
                                    }
                                }

                            }

                        }
                    }

                }
                // The markers become factors only after all insertion is done, so multi-character
                // text never shifts the indices the marker loop depends on. "[deg]" is mXparser's
                // degree constant.
                val expressionText = newText
                    .replace("@", "[deg]*")
                    .replace("#", "0.015707963267949*")
                Log.d("oldText", expressionText)
                val calculate = Expression(expressionText).calculate()
                result.element = calculate.toString()
                // mXparser returns NaN for an expression it can't evaluate, so the result view is
                // cleared instead of showing "NaN".
                if (calculate.isNaN()) {
                    tvResult2.text = ""
                } else {

                    // Double.toString always has at least one fraction digit, so a whole number
                    // like "5.0" is trimmed to "5".
                    var resultSubstring = result.element.substring(result.element.length - 2)
                    if (resultSubstring.equals(".0")) {
                        trasnformResult.element = result.element.substring(
                            0,
                            result.element.length - 2
                        )
                    } else {
                        trasnformResult.element = result.element.substring(0)
                    }
                    var resultFinal: String = trasnformResult.element
                    // Expand scientific notation into a plain number before rounding
                    if (resultFinal.contains(".") && resultFinal.contains("E")) {
                        val decimal = resultFinal.substring(
                            resultFinal.indexOf(".") + 1,
                            resultFinal.indexOf("E")
                        )
                        val power = resultFinal.substring(
                            resultFinal.indexOf("E") + 1
                        )
                        // When the fraction digits exactly fill the exponent, removing the point
                        // gives the integer: "1.2345678E7" becomes 12345678.
                        if (decimal.length == power.toInt()) {
                            val digits =
                                resultFinal.removeRange(
                                    resultFinal.indexOf("E"),
                                    resultFinal.lastIndex + 1
                                ).toString().replace(".", "")
                            val bigDecimal = BigDecimal(digits)
                            // scale must be non-null here. A null throws, and the catch clears the
                            // result. toPlainString keeps 100 from showing as "1E+2" after
                            // stripTrailingZeros. With scale 2, 2.345 rounds to "2.35".
                            resultFinal = bigDecimal.setScale(
                                scale!!,
                                BigDecimal.ROUND_HALF_UP
                            ).stripTrailingZeros().toPlainString()
                        } else if (decimal.length < power.toInt()) {
                            // Zeros pad the remaining places: "1.5E10" becomes "15" plus nine
                            // zeros. From exponent 16 onward, the E form is kept as it is and is
                            // not rounded.
                            if (power.toInt() < 16) {
                                val zeroCount = power.toInt() - decimal.length
                                var digits = resultFinal.removeRange(
                                    resultFinal.indexOf("E"),
                                    resultFinal.lastIndex + 1
                                ).toString().replace(".", "")
                                for (index in 1..zeroCount) digits += "0"
                                val bigDecimal = BigDecimal(digits)
                                resultFinal = bigDecimal.setScale(
                                    scale!!,
                                    BigDecimal.ROUND_HALF_UP
                                ).stripTrailingZeros().toPlainString()
                            }

                        } else if (decimal.length > power.toInt()) {
                            val digits = resultFinal.removeRange(
                                resultFinal.indexOf("E"),
                                resultFinal.lastIndex + 1
                            ).toString().replace(".", "")
                            // The point moves power places to the right: "1.23456789E7" splits
                            // into "12345678" and "9".
                            val beforeDot = digits.substring(
                                0,
                                power.toInt() + 1
                            )
                            val afterDot =
                                digits.substring(power.toInt() + 1)
                            val withDot = String.format(
                                "%s%s%s",
                                beforeDot,
                                ".",
                                afterDot
                            )
                            val bigDecimal = BigDecimal(withDot)
                            resultFinal = bigDecimal.setScale(
                                scale!!,
                                BigDecimal.ROUND_HALF_UP
                            ).stripTrailingZeros().toPlainString()
                        }

                    } else {
                        // "Infinity" cannot be parsed by BigDecimal, so it reaches the catch and
                        // the result is cleared.
                        val bigDecimal = BigDecimal(resultFinal)
                        resultFinal = bigDecimal.setScale(
                            scale!!,
                            BigDecimal.ROUND_HALF_UP
                        ).stripTrailingZeros().toPlainString()
                    }
                    // The locale decimal separator is put back only after rounding, because
                    // BigDecimal needs '.'.
                    resultFinal = resultFinal.replace(".", "${decimalString.element}")
                    tvResult2.text = "= ${
                        convertText(
                            thousandString,
                            i,
                            hasSlash,
                            hasMultiply,
                            hasSqrt,
                            lastIndexDelete,
                            decimalString,
                            previousChar,
                            nextChar,
                            currentChar,
                            resultFinal,
                            "="
                        )
                    }"

                }

            } catch (e: Exception) {
                tvResult2.text = ""
            }
            // This step and the next run after both success and failure, but not for empty input.
            eT.setSelection(eT.length())
            act.result2 = false
        }

    }

    // Each onCreateBtnNTouch handler takes its shared input state as Ref holders, so the counters, flags and
    // strings it changes stay changed for the caller and for the next touch event.

    /**
     * Handles every touch event on button 0. Release plays the feedback and ends any hold, and a
     * held button repeats its input through onCreateSetText.
     */
    private fun onCreateBtn0Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        soundEnabled: Boolean,
        soundId: Int?,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        // The number of touch events between repeated inputs while held. With holdCount starting
        // at 0, the first repeat comes on the fourth event and then on every third.
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            // Only a Button updates viewTouch, so for any other view the label stored by an
            // earlier event is the one that gets repeated.
            view.text.toString().also { viewTouch.element = it }
        }
        // The gesture detector gets every event, release included, before the release handling and
        // the hold check below.
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    // This flag is set after onCreateBtnIndicatorBool runs and before
                    // onCreateBtnIndicator runs.
                    btn0Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateSoundEffect(soundEnabled, soundId, this)
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                // Clearing hold here, before the hold check, means the release event itself never
                // adds a repeated input.
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            // Worked example: holdCount goes 0, 1, 2, 3. At 3 the input is added and the count
            // resets to 0, and the increment below makes it 1. The next repeat then comes after
            // three more events.
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            // The increment runs after any reset, so a count never rests at 0 while the button is
            // still held.
            holdCount.element++
        }
        // Returns true for every event, including ones other than release, so this handler
        // consumes the whole touch sequence.
        return true
    }

    /**
     * Same flow as onCreateBtn0Touch for button 1, except that vibration runs before sound and
     * btn1Indicator is the flag set.
     */
    private fun onCreateBtn1Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        // The repeat period is the same as button 0's: the first repeat comes on the fourth held
        // event, then every third.
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn1Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onCreateBtn1Touch for button 2, with btn2Indicator as the flag set on release.
     */
    private fun onCreateBtn2Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        // As in the other handlers, every event goes to the gesture detector before the release
        // handling and the hold check.
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn2Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onCreateBtn1Touch for button 3, with btn3Indicator as the flag set on release.
     */
    private fun onCreateBtn3Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn3Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                // Clearing hold before the hold check keeps the release event from adding a
                // repeated input.
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onCreateBtn1Touch for button 4, with btn4Indicator as the flag set on release.
     */
    private fun onCreateBtn4Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn4Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            // The count resets to 0 when the input repeats, and this increment then brings it back
            // to 1.
            holdCount.element++
        }
        return true
    }

    // Touch handlers for buttons 5 to 9. Each records the button label, forwards the touch to the
    // gesture detector and, on release, updates the indicators and runs vibration and sound.
    // While the button is held, the label is entered again every few touch events.
    /**
     * onCreateBtn5Touch to onCreateBtn9Touch differ only in which indicator flag they set, so any change to one
     * belongs in all five.
     */
    private fun onCreateBtn5Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        if (view is Button) {
            // Views that are not Buttons leave the previous label in viewTouch, and the repeat
            // below would then enter that old label.
            viewTouch.element = view.text.toString()
        }
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            // Vibration and sound below run on every release whether or not indicators are
            // enabled.
            if (btnIndicatorEnabled) {
                onCreateBtnIndicatorBool(this)
                //onCreateBtnIndicator
                btn5Indicator = true
                // The flag is set between onCreateBtnIndicatorBool and onCreateBtnIndicator, so only the second of
                // the two calls runs with it true.
                onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            onCreateVibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            onCreateSoundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold.element = false
            // hold is cleared before the hold check below, so the release event itself never
            // enters the label again. The count also starts from zero for the next hold.
            holdCount.element = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold.element) {
            // Enter the label again on every third touch event while held
            if (holdCount.element == (3)) {
                // Starting from holdCount 0, the 4th held event is the first to enter the label,
                // since the count goes 0, 1, 2, 3. Later entries come on every 3rd event, at the
                // 7th, the 10th and so on.
                onCreateSetText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch.element
                )
                //reset hold count
                holdCount.element = 0
            }
            // This also runs right after the reset above, so the count restarts at 1 rather than
            // 0.
            holdCount.element++
        }

        // The event is always consumed, so this view keeps getting the move and up events of the
        // same touch.
        return true
    }

    private fun onCreateBtn6Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                onCreateBtnIndicatorBool(this)
                //onCreateBtnIndicator
                btn6Indicator = true
                // The btn6 flag is set between the two indicator calls, the same as in onCreateBtn5Touch.
                onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            onCreateVibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            onCreateSoundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold.element = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount.element = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold.element) {
            // Enter the label again on every third touch event while held
            if (holdCount.element == (3)) {
                onCreateSetText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch.element
                )
                //reset hold count
                holdCount.element = 0
            }
            // After a repeat this leaves the count at 1, so later repeats come on every 3rd event.
            holdCount.element++
        }

        return true
    }

    private fun onCreateBtn7Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
    
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                onCreateBtnIndicatorBool(this)
                //onCreateBtnIndicator
                btn7Indicator = true
                // The btn7 flag is set between the two indicator calls, the same as in onCreateBtn5Touch.
                onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            onCreateVibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            onCreateSoundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold.element = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount.element = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold.element) {
            // Enter the label again on every third touch event while held
            if (holdCount.element == (3)) {
                onCreateSetText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch.element
                )
                //reset hold count
                holdCount.element = 0
            }
            holdCount.element++
        }

        return true
    }

    private fun onCreateBtn8Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
    
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                onCreateBtnIndicatorBool(this)
                //onCreateBtnIndicator
                btn8Indicator = true
                // The btn8 flag is set between the two indicator calls, the same as in onCreateBtn5Touch.
                onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            onCreateVibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            onCreateSoundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold.element = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount.element = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold.element) {
            // Enter the label again on every third touch event while held
            if (holdCount.element == (3)) {
                onCreateSetText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch.element
                )
                //reset hold count
                holdCount.element = 0
            }
            holdCount.element++
        }

        return true
    }

    private fun onCreateBtn9Touch(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                onCreateBtnIndicatorBool(this)
                //onCreateBtnIndicator
                btn9Indicator = true
                // The btn9 flag is set between the two indicator calls, the same as in onCreateBtn5Touch.
                onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            onCreateVibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            onCreateSoundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold.element = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount.element = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold.element) {
            // Enter the label again on every third touch event while held
            if (holdCount.element == (3)) {
                onCreateSetText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch.element
                )
                //reset hold count
                holdCount.element = 0
            }
            holdCount.element++
        }

        return true
    }

    /**
     * Click handler for the decimal key. It sends the current formatKoma text rather than a fixed
     * character, so the key follows whichever decimal separator is active.
     */
    fun onCreateTitikClick(
        formatKoma: Ref.ObjectRef<String>,
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        // The last argument is the key text passed to onCreateSetText. All the other arguments are
        // shared Ref holders, so changes made inside are seen by every other handler.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
            formatKoma.element.toString()
        )
        // Unlike the other keys here, vibration and sound for this key run only when indicator is true.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTitikIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)

            onCreateVibratePhone(vibrate, activity, vibrateDuration)

            onCreateSoundEffect(soundOn, soundId, activity)
        }
    }

    /**
     * Click handler for AC. It resets the display and the shared state whatever indicator is.
     */
    private fun onCreateACClick(
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        stopp: Ref.BooleanRef,
        hasil: Ref.ObjectRef<String>,
        subsss: Ref.ObjectRef<String>,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        tbCalculator2Operation.setText("")      // Clear display text
        tbCalculator2Result.setText("")
        activity.result2 = true
        stopp.element = false
        // Reset to "0" rather than to an empty string, so later reads of hasil and subsss still
        // see a number.
        hasil.element = "0"
        subsss.element = "0"
        Log.d("STR AC ", "result " + activity.result2)
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnACIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        // Runs after the fields are cleared, so the colour reset applies to the empty display.
        onCreateResultOperationColorChangeBack(activity, tbCalculator2Operation, tbCalculator2Result)

        onCreateVibratePhone(vibrate, activity, vibrateDuration)

        onCreateSoundEffect(soundOn, soundId, activity)
    }

    /**
     * Click handler for the parenthesis key. It sends "()" as one token, and onCreateSetText
     * receives both characters together.
     */
    fun onCreateKurungClick(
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
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, "()"
        )
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurungIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)

        onCreateSoundEffect(soundOn, soundId, activity)
    }

    /**
     * Touch handler for backspace. Returning true consumes every event, so the view's own click
     * handling does not see these touches. Repeats are driven only from here.
     */
    private fun onCreateBackSpaceTouch(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        indicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View, event: MotionEvent
    ): Boolean {
        // viewTouch changes only for a Button. For any other view it keeps its previous value, and
        // that value is what a held repeat sends.
        if (view is Button) {
            viewTouch.element = "BS"
        }
        // Every event goes to gestureDetector, including ACTION_UP, before the release handling
        // below.
        activity.gestureDetector.onTouchEvent(event)
        // Handled before the hold check. Clearing hold here means the release event itself never
        // sends a repeat.
        if (event.action == MotionEvent.ACTION_UP) {

            if (indicator) {
                onCreateBtnIndicatorBool(activity)
                activity.btnBackSpaceIndicator = true
                onCreateBtnIndicator(activity, indicator, formatKoma)
            }

            onCreateVibratePhone(vibrate, activity, vibrateDuration)

            onCreateSoundEffect(soundOn, soundId, activity)

            hold.element = false
            holdCount.element = 0
        }
        // While held, repeat the key on every second touch event
        if (hold.element) {
            // holdCount runs 0→1→2 and then fires. After firing it is reset to 0 and then
            // incremented to 1. With hold set and the count at 0, the first repeat comes on the
            // third event and then on every second event after that.
            if (holdCount.element == 2) {
                onCreateSetText(
                    tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                    activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                    subsKoma, subsKoma2, km, ans, tbCalculator2Result,
                    formatKomaChar, textResultTumbal, viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element = holdCount.element + 1
        }
        return true
    }

    /**
     * Click handler for the add key. It sends "+".
     */
    fun onCreateTambahClick(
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
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, "+"
        )
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTambahIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)

        onCreateSoundEffect(soundOn, soundId, activity)
    }

    /**
     * Click handler for the subtract key. It sends "-".
     */
    fun onCreateKurangClick(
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
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal,"-"
        )
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurangIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)

        onCreateSoundEffect(soundOn, soundId, activity)
    }

    /**
     * Click handler for the multiply key.
     */
    fun onCreateKaliClick(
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
        soundOn: Boolean,
        soundId: Int?,
        view: View
    ) {
        // Sends U+00D7, the multiplication sign, not ASCII '*'. Any code that parses the
        // expression must accept this character.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal,"\u00d7"
        )
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)

        onCreateSoundEffect(soundOn, soundId, activity)
    }

    // The indicator flags record which button was pressed last, and each handler below sets its own
    // flag. prefsStyle starts at 0, which matches no branch of the style switch, so the text colours
    // stay as they are until it holds 1, 2 or 3.
    /**
     * Divide-button handler. It feeds the button's current label into onCreateSetText, so the
     * operator that gets entered follows the label text rather than a fixed symbol.
     */
    fun onCreateBagiClick(activity: CalculatorActivity, indicator: Boolean, tbBool: BooleanRef,
                                 tbCalculator2Operation: EditText, subsss: ObjectRef<String>, subsKomaIndex: IntRef,
                                 stopp: BooleanRef, bl2: IntRef, formatKoma: ObjectRef<String>,
                                 formatSeparator: ObjectRef<String>, bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, vibrate: Boolean, duration: Long, sound: Boolean,
                                 soundId: Int?, it: View) {
        onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, activity, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, activity.binding.btnBagi.text.toString())
        // btnBagiIndicator is set only after onCreateBtnIndicatorBool has run, so that call cannot
        // clear it before onCreateBtnIndicator is called.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }
    /**
     * Equals-button handler. The result is computed first, then the indicator and text colours are
     * updated, and feedback plays last.
     */
    fun onCreateEqualsClick(indicator: Boolean, activity: CalculatorActivity, tbCalculator2Operation: EditText,
                                 tbCalculator2Result: TextView, stopp: BooleanRef, formatSeparator: ObjectRef<String>,
                                 formatKoma: ObjectRef<String>, hasil: ObjectRef<String>, subss: ObjectRef<String>,
                                 subsss: ObjectRef<String>, option1: Int?, option2: Int?, index: Int,
                                 formattedDate: String, textResultTumbal: FloatRef, tbBool: BooleanRef, bl: IntRef,
                                 km: BooleanRef, subsKoma: BooleanRef, subsKoma2: BooleanRef,
                                 subsKomaIndex: IntRef, formatKomaChar: CharRef, formatSeparatorChar: CharRef,
                                 bsBilAkhir: CharRef, vibrate: Boolean, duration: Long, sound: Boolean,
                                 soundId: Int?, it: View) {
        calculateResult(tbCalculator2Operation, stopp, formatSeparator, formatKoma, activity, hasil,
            tbCalculator2Result, subss, subsss, option1, option2, index, formattedDate, textResultTumbal, tbBool, bl,
            km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar, bsBilAkhir)
        // btnSamaDenganIndicator is raised between the two indicator calls, the same order the
        // other handlers use.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnSamaDenganIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        // Style 1 follows the system night mode, 2 uses dark colours, 3 uses light colours
        when (activity.prefsStyle) {
            1 -> {
                // Under style 1, a null configuration or any night mode other than
                // UI_MODE_NIGHT_YES leaves the colours untouched.
                val configuration = activity.applicationContext.resources.configuration
                val currentNightMode = configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                        tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    }
                }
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
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }
    /**
     * Touch handler for the small 0 button. The handlers for the small 1 and 2 buttons below use
     * the same logic and differ only in which indicator flag they set.
     */
    private fun onCreateBtn0KecilTouch(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        // Events from a view that is not a Button keep the label from the last Button event, and
        // that label is what the hold repeat enters.
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        // Every event goes to the gesture detector before the hold state is checked.
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            // A release clears hold before the check below, so the release event itself never
            // triggers a repeat. Vibration and sound play once per release, not once per repeated
            // input.
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn0KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // While the button is held, repeat its input every third touch event
        if (hold.element) {
            // Worked count: starting from 0, the count runs 0, 1, 2, 3, so the first repeat lands
            // on the fourth held event. After a repeat the count resets to 0 and is then
            // incremented to 1, so later repeats come every third event.
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        // Returning true consumes every event, so the view's own click handling never runs for
        // these buttons.
        return true
    }
    /**
     * Same logic as the small 0 button, but this one sets btn1KecilIndicator.
     */
    private fun onCreateBtn1KecilTouch(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn1KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Same hold timing as the small 0 button: the first repeat comes on the fourth held event,
        // then one every third event.
        if (hold.element) {
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        return true
    }
    /**
     * Same logic as the small 0 button, but this one sets btn2KecilIndicator.
     */
    private fun onCreateBtn2KecilTouch(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn2KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Same hold timing as the small 0 button: the first repeat comes on the fourth held event,
        // then one every third event.
        if (hold.element) {
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Touch handler for small button 3. hold and holdCount carry the hold-to-repeat state from one
     * touch event to the next, so the caller must pass the same Ref objects for every event of a
     * gesture. The other Refs are only passed through to setText. This handler only ever clears
     * hold; it never sets it to true.
     */
    private fun onCreateBtn3KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            // The label is refreshed on every event, so a repeat always enters the text this
            // button shows right now. If the view is not a Button, the previous label is kept.
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                // onCreateBtnIndicatorBool runs before this button's flag is set, and onCreateBtnIndicator runs
                // after, so onCreateBtnIndicator sees the flag as true.
                onCreateBtnIndicatorBool(this)
                btn3KecilIndicator = true
                onCreateBtnIndicator(this, indicatorOn, formatKoma)
            }
            // This runs on every release whatever indicatorOn is. vibrateOn and soundOn are passed
            // through rather than checked here.
            onCreateVibratePhone(vibrateOn, this, vibrateDuration)
            onCreateSoundEffect(soundOn, soundId, this)
            // Clearing hold before the check below means the release event itself never triggers a
            // repeat, and the next hold starts counting from zero.
            hold.element = false
            holdCount.element = 0
        }
        // While held, repeat the button's input on every third touch event
        if (hold.element) {
            // Starting from 0, held events see 0, 1 and 2, so the first repeat fires on the fourth
            // event. Because the reset to 0 is followed by the increment, later repeats fire on
            // every third event (counts 1, 2, 3).
            if (holdCount.element == 3) {
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        // Returning true consumes every event, including ACTION_DOWN. Android then keeps sending
        // MOVE and UP to this listener, and the Button's own click handling does not run.
        return true
    }

    /**
     * Same steps and counting as onCreateBtn3KecilTouch; only btn4KecilIndicator is set on release.
     */
    private fun onCreateBtn4KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                onCreateBtnIndicatorBool(this)
                btn4KecilIndicator = true
                onCreateBtnIndicator(this, indicatorOn, formatKoma)
            }
            onCreateVibratePhone(vibrateOn, this, vibrateDuration)
            onCreateSoundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onCreateBtn3KecilTouch; only btn5KecilIndicator is set on release.
     */
    private fun onCreateBtn5KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                onCreateBtnIndicatorBool(this)
                btn5KecilIndicator = true
                onCreateBtnIndicator(this, indicatorOn, formatKoma)
            }
            onCreateVibratePhone(vibrateOn, this, vibrateDuration)
            onCreateSoundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onCreateBtn3KecilTouch; only btn6KecilIndicator is set on release.
     */
    private fun onCreateBtn6KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                onCreateBtnIndicatorBool(this)
                btn6KecilIndicator = true
                onCreateBtnIndicator(this, indicatorOn, formatKoma)
            }
            onCreateVibratePhone(vibrateOn, this, vibrateDuration)
            onCreateSoundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onCreateBtn3KecilTouch; only btn7KecilIndicator is set on release.
     */
    private fun onCreateBtn7KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                onCreateBtnIndicatorBool(this)
                btn7KecilIndicator = true
                onCreateBtnIndicator(this, indicatorOn, formatKoma)
            }
            onCreateVibratePhone(vibrateOn, this, vibrateDuration)
            onCreateSoundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    // Touch and click handlers set up in onCreate, which update the button
    // indicators, give feedback, and repeat input while a button is held.

    private fun onCreateBtn8KecilTouch(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            // The label is stored in the shared holder so that the repeat below sends this
            // button's text. For a view that is not a Button, the previous value is kept and sent.
            viewTouch.element = view.text.toString()
        }

        // Every event, the release included, goes to gestureDetector before the release and hold
        // handling below.
        activity.gestureDetector.onTouchEvent(motionEvent)

        // Release is handled before the hold check. Clearing hold and holdCount here means the
        // lifting event itself never repeats input, and the next press starts counting from zero.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator.
                // The second call therefore sees this button's flag as true, whatever the first
                // call left it at.
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btn8KecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        // While held, repeat the button's input every few touch events
        if (hold.element) {
            // Repeats only while hold is true; this handler clears hold but never sets it. From a
            // zero count, the first repeat comes on the fourth held event (0→1→2→3, then fire).
            // Resetting to 0 and then adding 1 leaves the count at 1, so later repeats come every
            // third event.
            if (holdCount.element == 3) {
                onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        // Returning true consumes every event. The view's own touch handling does not run, so
        // clicks on it come only from what this handler does.
        return true
    }

    private fun onCreateBtn9KecilTouch(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }

        activity.gestureDetector.onTouchEvent(motionEvent)

        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btn9KecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        if (hold.element) {
            if (holdCount.element == 3) {
                onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        return true
    }

    fun onCreateTitikKecilClick(
        formatKoma: Ref.ObjectRef<String>,
        showIndicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // This inserts the current text of formatKoma at click time, so a change to formatKoma
        // changes what this button adds.
        onCreateSetText(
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
            formatKoma.element.toString()
        )
        // Vibration and sound are inside the showIndicator check. With indicators off, this button
        // gives no feedback.
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTitikKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
            onCreateVibratePhone(vibrate, activity, duration)
            onCreateSoundEffect(sound, soundId, activity)
        }
    }

    private fun onCreateACKecilClick(
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        stopp: Ref.BooleanRef,
        hasil: Ref.ObjectRef<String>,
        subsss: Ref.ObjectRef<String>,
        showIndicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // This fully resets the shared state. Both fields are emptied, result2 returns to its
        // starting value of true, and stopp is cleared.
        tbCalculator2Operation.setText("")
        tbCalculator2Result.setText("")
        activity.result2 = true
        stopp.element = false
        // hasil and subsss are reset to "0", not to an empty string or null, so later reads still
        // get a number string.
        hasil.element = "0"
        subsss.element = "0"
        Log.d("STR AC ", "result " + activity.result2)
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnACKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
        }
        // Colours are restored after the fields are cleared, so the empty fields show the normal
        // look.
        onCreateResultOperationColorChangeBack(activity, tbCalculator2Operation, tbCalculator2Result)
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }

    fun onCreateKurungKecilClick(
        showIndicator: Boolean,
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
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // "()" is passed as one text; onCreateSetText decides what it adds to the operation.
        onCreateSetText(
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
            "()"
        )
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurungKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }

    private fun onCreateBackSpaceKecilTouch(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            // Backspace sends the fixed token "BS" instead of the button label. A relabelled
            // button therefore still deletes.
            viewTouch.element = "BS"
        }

        activity.gestureDetector.onTouchEvent(motionEvent)

        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btnBackspaceKecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        if (hold.element) {
            // Backspace repeats at a count of 2, not 3. From zero, the first repeat is on the
            // third held event, and later ones come every second event, because the reset to 0 is
            // followed by the add of 1.
            if (holdCount.element == 2) {
                onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        return true
    }

    /**
     * Appends "+" through onCreateSetText, then updates the indicator, vibrates and plays a sound,
     * in that order. onCreateKurangKecilClick and onCreateKaliKecilClick follow the same steps with their own symbols.
     */
    fun onCreateTambahKecilClick(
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
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        // The Ref holders are shared, so any change onCreateSetText makes to them is seen by the
        // caller and by later clicks.
        onCreateSetText(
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
            "+"
        )

        // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator, so
        // onCreateBtnIndicator runs with the "+" flag already true.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTambahKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    fun onCreateKurangKecilClick(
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
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        onCreateSetText(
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
            "-"
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurangKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    fun onCreateKaliKecilClick(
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
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        onCreateSetText(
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
            "×"
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    /**
     * Takes activity before indicator, unlike onCreateTambahKecilClick, onCreateKurangKecilClick and onCreateKaliKecilClick. Positional
     * callers must keep this order.
     */
    fun onCreateBagiKecilClick(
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
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        // Passes the button's own label instead of a literal, so the appended symbol always
        // matches whatever btnBagiKecil displays.
        onCreateSetText(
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
            activity.binding.btnBagiKecil.text.toString()
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    /**
     * Clears the stored memory value. It always returns true.
     */
    private fun onCreateLongBagi(
        activity: CalculatorActivity,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ): Boolean {

        // An empty tvM is what onCreateLongKali treats as "no memory stored".
        activity.binding.tvM.text = ""
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
        return true
    }

    /**
     * Copies the stored memory value into the expression field. It always returns true, whether or
     * not anything was stored.
     */
    private fun onCreateLongKali(
        activity: CalculatorActivity,
        tbCalculator2Operation: EditText,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ): Boolean {
        // With no memory stored, the expression field and result2 are left untouched. Only the
        // indicator, vibration and sound steps still run.
        if (activity.binding.tvM.text != "") {
            // Removes every "M" and the surrounding whitespace from the memory label. For example,
            // "M 12.5" becomes "12.5".
            tbCalculator2Operation.setText(activity.binding.tvM.text.toString().replace("M", "").trim())
            // Moves the cursor to the end, so the next input is appended after the recalled value.
            tbCalculator2Operation.setSelection(tbCalculator2Operation.length())
            activity.result2 = false
        }

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)

        return true
    }

    fun onCreateLongEquals(
        ans: Ref.ObjectRef<String>,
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
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    ): Boolean {
        // The current answer string is passed both as the ans ref and as its plain value.
        onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                this,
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
                ans.element
            )
        // The equals indicator flag is set only when indicator is on.
        if (indicator) {
            onCreateBtnIndicatorBool(this)
            btnSamaDenganKecilIndicator = true
            onCreateBtnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        onCreateVibratePhone(setVibration, this, vibrationLength)
        onCreateSoundEffect(soundEffectOnOff, soundEffectList, this)
        // Always true, so the long click is consumed.
        return true
    }

    fun onCreateLongKurang(
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        decimalFormat: Int?,
        indicator: Boolean,
        bl: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    ): Boolean {
        // Memory minus the shown result. The "=" marker is dropped so only the number reaches the
        // parser.
        val mxParserText = tbCalculator2Result.text.toString().replace("=", "")
        // An empty memory display (only the "M" label) counts as 0, so the first subtraction gives
        // 0 minus the result.
        val mxParserTbM = if (binding.tvM.text.toString().replace("M", "").trim().toString() != "")
            binding.tvM.text.toString().replace("M", "").trim().toString()
        else "0"
        // Grouping separators must be removed before the decimal mark becomes ".". If the
        // separator is "." and the mark is ",", swapping first would make the second step delete
        // the real decimal point.
        val mxParserString = mxParserText.replace(formatSeparator.element, "")
        val mxParserStringTbM = mxParserTbM.replace(formatSeparator.element, "")
        val mxParserStringN = if (mxParserString.contains(formatKoma.element)) {
            mxParserString.replace(formatKoma.element, ".")
        } else {
            mxParserString
        }
        val mxParserStringMKurang = if (mxParserStringTbM.contains(formatKoma.element)) {
            mxParserStringTbM.replace(formatKoma.element, ".")
        } else {
            mxParserStringTbM
        }
        // Operand order matters: memory minus result, e.g. M 10 and result 3 give "10-3".
        val mxParserStringM = "$mxParserStringMKurang-$mxParserStringN"
        // calculate() returns a double. Its toString prints whole numbers as "7.0" and large ones
        // in E notation, which the next steps reshape.
        val mXParserResult: String = Expression(mxParserStringM).calculate().toString()
        // Drops the ".0" that whole doubles print, e.g. "7.0" becomes "7".
        val last = mXParserResult.substring(mXParserResult.length - 2)
        val hasil1a = if (last == ".0") {
            mXParserResult.substring(0, mXParserResult.length - 2)
        } else {
            mXParserResult.substring(0)
        }

        // Expand scientific notation into a plain decimal string
        val hasil2 = if (hasil1a.contains(".") && hasil1a.contains("E")) {
            val hasil2a = hasil1a.substring(hasil1a.indexOf(".") + 1, hasil1a.indexOf("E"))
            val hasil2b = hasil1a.substring(hasil1a.indexOf("E") + 1)
            // decimalFormat must be non-null in every branch that rounds, or !! throws.
            if (hasil2a.length == hasil2b.toInt()) {
                // toPlainString keeps the value out of E notation. stripTrailingZeros alone can
                // turn 1200 into "1.2E+3".
                hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                    .toString().replace(".", "").toBigDecimal()
                    .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString()
            } else if (hasil2a.length < hasil2b.toInt()) {
                // Exponents of 16 or more are not expanded. That value stays in E notation and
                // skips rounding.
                if (hasil2b.toInt() < 16) {
                    var hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                        .toString().replace(".", "")
                    for (i in 1..(hasil2b.toInt() - hasil2a.length)) {
                        hasil2c += "0"
                    }
                    hasil2c.toBigDecimal()
                        .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                        .toPlainString()
                } else {
                    hasil1a
                }
            } else if (hasil2a.length > hasil2b.toInt()) {
                val hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1).toString()
                    .replace(".", "")
                val hasil2Cint = hasil2b.toInt()
                val hasil2d = hasil2c.substring(0, hasil2b.toInt() + 1)
                val hasil2e = hasil2c.substring(hasil2Cint + 1)
                val hasil2f = String.format("%s%s%s", hasil2d, ".", hasil2e)
                val result =
                    hasil2f.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString()
                Log.d("hasil3A", result)
                result
            } else {
                hasil1a
            }
        } else {
            // Plain doubles are only rounded to decimalFormat places, HALF_UP, e.g. scale 2 turns
            // "2.345" into "2.35".
            val result =
                hasil1a.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
            Log.d("hasil3B", result)
            result
        }

        val tampil1 = convertText(
            formatSeparator,
            bl,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKoma,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir,
            hasil2.replace(".", formatKoma.element),
            "="
        )
        // The " M " prefix is what the "M"-strip and trim at the top read back on the next memory
        // key.
        binding.tvM.setText(" M $tampil1")
        if (
            indicator
        ) {
            // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator, so onCreateBtnIndicator runs
            // with it already true. These steps run only when indicator is on.
            onCreateBtnIndicatorBool(this)
            btnKurangKecilIndicator = true
            onCreateBtnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        // Vibration and sound run on every press, whether or not the indicator is on. The enabled
        // flags are passed through to decide.
        onCreateVibratePhone(setVibration, this, vibrationLength)
        onCreateSoundEffect(soundEffectOnOff, soundEffectList, this)
        // Returning true marks the long click as consumed.
        return true
    }

    fun onCreateLongTambah(
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        decimalFormat: Int?,
        indicator: Boolean,
        bl: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    )
    : Boolean {

        // Same as subtraction but the sum is memory plus result. Here the marker is stripped as "=
        // ", with its trailing space.
        val mxParserText = tbCalculator2Result.text.toString().replace("= ", "")
        // An empty memory display counts as 0, so the first add stores the result itself.
        val mxParserTbM = if (binding.tvM.text.toString().replace("M", "").trim().toString() != "")
            binding.tvM.text.toString().replace("M", "").trim().toString()
        else "0"
        // Grouping separators must be removed before the decimal mark becomes ".".
        val mxParserString = mxParserText.replace(formatSeparator.element, "")
        val mxParserStringTbM = mxParserTbM.replace(formatSeparator.element, "")
        val mxParserStringN = if (mxParserString.contains(formatKoma.element)) {
            mxParserString.replace(formatKoma.element, ".")
        } else {
            mxParserString
        }
        val mxParserStringMTambah = if (mxParserStringTbM.contains(formatKoma.element)) {
            mxParserStringTbM.replace(formatKoma.element, ".")
        } else {
            mxParserStringTbM
        }
        // For example, M 1.234,5 with "." grouping and "," decimal becomes "1234.5+" followed by
        // the result.
        val mxParserStringM = "$mxParserStringMTambah+$mxParserStringN"
        val mXParserResult: String = Expression(mxParserStringM).calculate().toString()
        Log.d("hasilM", "$mxParserStringMTambah+$mxParserStringN $mXParserResult")
        val last = mXParserResult.substring(mXParserResult.length - 2)
        val hasil1a = if (last == ".0") {
            mXParserResult.substring(0, mXParserResult.length - 2)
        } else {
            mXParserResult.substring(0)
        }

        // Expand scientific notation into a plain decimal string
        val hasil2 = if (hasil1a.contains(".") && hasil1a.contains("E")) {
            val hasil2a = hasil1a.substring(hasil1a.indexOf(".") + 1, hasil1a.indexOf("E"))
            val hasil2b = hasil1a.substring(hasil1a.indexOf("E") + 1)
            if (hasil2a.length == hasil2b.toInt()) {
                hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                    .toString().replace(".", "").toBigDecimal()
                    .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString()
            } else if (hasil2a.length < hasil2b.toInt()) {
                // Exponents of 16 or more stay in E notation and are not rounded.
                if (hasil2b.toInt() < 16) {
                    var hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                        .toString().replace(".", "")
                    for (i in 1..(hasil2b.toInt() - hasil2a.length)) {
                        hasil2c += "0"
                    }
                    hasil2c.toBigDecimal()
                        .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                        .toPlainString()
                } else {
                    hasil1a
                }
            } else if (hasil2a.length > hasil2b.toInt()) {
                val hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1).toString()
                    .replace(".", "")
                val hasil2Cint = hasil2b.toInt()
                val hasil2d = hasil2c.substring(0, hasil2b.toInt() + 1)
                val hasil2e = hasil2c.substring(hasil2Cint + 1)
                val hasil2f = String.format("%s%s%s", hasil2d, ".", hasil2e)
                val result =
                    hasil2f.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString()
                Log.d("hasil3A", result)
                result
            } else {
                hasil1a
            }
        } else {
            val result =
                hasil1a.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
            Log.d("hasil3B", result)
            result
        }

        val tampil1 = convertText(
            formatSeparator,
            bl,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKoma,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir,
            hasil2.replace(".", formatKoma.element),
            "="
        )
        binding.tvM.setText(" M $tampil1")

        if (
            indicator
        ) {
            onCreateBtnIndicatorBool(this)
            // Marks the memory-add key as the active indicator when indicator is on.
            btnTambahKecilIndicator = true
            onCreateBtnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        onCreateVibratePhone(setVibration, this, vibrationLength)
        onCreateSoundEffect(soundEffectOnOff, soundEffectList, this)
        return true
    }

    @Suppress("SameParameterValue")
    fun onCreateEqualsKecilClick(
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
        prefsDecimal: Int?,
        prefsFormat: Int?,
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
        calculateResult(
            tbCalculator2Operation,
            stopp,
            formatSeparator,
            formatKoma,
            activity,
            hasil,
            tbCalculator2Result,
            subss,
            subsss,
            prefsDecimal,
            prefsFormat,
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

        // The flag is set between onCreateBtnIndicatorBool and onCreateBtnIndicator. Moving it before the first
        // call or after the second changes what those calls see. The same order holds in every
        // handler below.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnSamaDenganKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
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
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)
    }

    private fun onCreateModeClick(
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
            onCreateBtnIndicatorBool(activity)
            activity.btnModeIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)
    }

    fun onCreateRadClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        hasil: Ref.ObjectRef<String>,
        subss: Ref.ObjectRef<String>,
        prefsDecimal: Int?,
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
        soundId: Int?,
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
            prefsDecimal,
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
            onCreateBtnIndicatorBool(activity)
            activity.btnRadIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    fun onCreateEClick(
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
            onCreateSetText(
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
            onCreateSetText(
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
            onCreateBtnIndicatorBool(activity)
            activity.btnEIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    fun onCreateELongClick(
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
        onCreateSetText(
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
            onCreateBtnIndicatorBool(activity)
            activity.btnEIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)

        // Returning true consumes the long press, so onCreateEClick does not also fire for the same
        // touch.
        return true
    }

    @Suppress("SameParameterValue")
    @SuppressLint("SetTextI18n")
    fun onCreatePhiClick(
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
            onCreateSetText(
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
            onCreateSetText(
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
            onCreateBtnIndicatorBool(activity)
            activity.btnPhiIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(playSound, soundId, activity)
    }

    /** Long click on the phi button: inserts "H". */
    fun onCreatePhiLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // The Ref holders belong to the caller and are passed on as the same objects. Any change
        // onCreateSetText makes to them is seen by the caller and by the next button press.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans,
            tbCalculator2Result, formatKomaChar, textResultTumbal, "H"
        )
        // Indicator state is touched only when showIndicator is true. Otherwise all four flags
        // keep their previous values.
        if (showIndicator) {
            // onCreateBtnIndicatorBool runs before this button's flag is set, so whatever it does
            // to the indicator flags happens first and cannot undo the flag set on the next line.
            onCreateBtnIndicatorBool(this)
            btnPhiIndicator = true
            // formatKoma is the same holder that onCreateSetText received just above, so this call
            // sees any change made to it there.
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        // Feedback runs after the text update, whether or not the indicator was shown. The vibrate
        // and playSound settings are passed through unchanged.
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // plain click to this button and a second symbol is not inserted.
        return true
    }

    /** Click on the root button: inserts the button's own label. */
    fun onCreateAkarClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // The inserted text is the root button's current label, so changing that label also
        // changes what goes into the expression.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans,
            tbCalculator2Result, formatKomaChar, textResultTumbal,
            binding.btnAkar.text.toString()
        )
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnAkarIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

    /** Long click on the root button: "T" in 1st mode, fourth root otherwise. */
    fun onCreateAkarLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // The mode comes from the mode button's label at the moment of the press. Only the exact
        // text "1st" selects "T"; any other label selects the fourth root.
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "T"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "\u221c"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            // The short and long click on the root button share btnAkarIndicator, so the flag does
            // not record which of the two was used.
            btnAkarIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true consumes the long click, so the root button's plain click handler does
        // not also insert its label.
        return true
    }

    /** Click on the power button: "!" in 1st mode, "^" otherwise. */
    fun onCreatePangkatClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // The same mode check as the root long click chooses between "!" and "^". Only the exact
        // label "1st" gives "!".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "!"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "^"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnPangkatIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

    /** Long click on the power button: "S" in 1st mode, "A" otherwise. */
    fun onCreatePangkatLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // Only the exact mode label "1st" gives "S"; any other label gives "A".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "S"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "A"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            // The short and long click on the power button share btnPangkatIndicator, so the flag
            // does not record which of the two was used.
            btnPangkatIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true consumes the long click, so the power button's plain click handler does
        // not also insert "!" or "^".
        return true
    }

    /** Click on the percent button: "D" in 1st mode, "%" otherwise. */
    fun onCreatePersenClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // Only the exact mode label "1st" gives "D"; any other label gives "%".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "D"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "%"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnPersenIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

    // Button handlers that pass a key code to setText (the code depends on whether the mode
    // button shows "1st"), light up the pressed button's indicator when indicators are on,
    // and then give haptic and sound feedback.

    /**
     * Handles the percent button. The Ref parameters are shared mutable boxes, so whatever setText
     * changes in them stays visible to the caller and to later presses. The key code depends on
     * the mode button's text: "R" when it reads "1st", "C" otherwise.
     */
    fun onCreatePersenLongClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        // This compares the mode button's current text with the exact string "1st". Any other
        // text, including a different case or extra spaces, takes the else branch.
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "R"
            )
        } else {
            // This branch covers every mode text other than "1st", not just one other named mode.
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "C"
            )
        }
        // Indicators are touched only when the setting is on. When it is off, no indicator flag
        // changes, but the key is still passed on and the feedback below still runs.
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator, so onCreateBtnIndicator
            // always sees this button's flag as true. Keep that order when adding another button.
            it.btnPersenIndicator = true
            // statusIndicator is always true here because this sits inside the if, so onCreateBtnIndicator
            // never gets false from this call.
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        // Feedback comes after setText, so the display is updated before the phone vibrates or
        // plays a sound.
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)

        // The result is always true. A View.OnLongClickListener that returns true consumes the
        // press, so no ordinary click follows it.
        return true
    }

    /**
     * Handles the lg button. It sends "F" in "1st" mode and "G" otherwise. Unlike the percent
     * handler it returns nothing, so it fits a plain click listener rather than a long-click one.
     */
    fun onCreateLgClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ) {
        // The two branches differ only in the last argument to setText. Every other argument is
        // passed through unchanged.
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "F"
            )
        } else {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "G"
            )
        }
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            // Both onCreateLgClick and onCreateLgLongClick set btnLgIndicator, so either key code lights the
            // same indicator.
            it.btnLgIndicator = true
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)
    }

    /**
     * This is the alternate lg action. It sends "x" in "1st" mode and "O" otherwise, returns true,
     * and lights the same btnLgIndicator as onCreateLgClick.
     */
    fun onCreateLgLongClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "x"
            )
        } else {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "O"
            )
        }
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            it.btnLgIndicator = true
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the small AC button. It sends "y" in "1st" mode and "#" otherwise, and lights
     * btnACKecilIndicator.
     */
    fun onCreateACLongClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "y"
            )
        } else {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "#"
            )
        }
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            it.btnACKecilIndicator = true
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the small parenthesis button. It sends "z" in "1st" mode and "Q" otherwise, and
     * lights btnKurungKecilIndicator.
     */
    fun onCreateKurungLongClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "z"
            )
        } else {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "Q"
            )
        }
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            it.btnKurungKecilIndicator = true
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the sin button. It sends "U" in "1st" mode and "I" otherwise, and lights
     * btnSinIndicator. Like onCreateLgClick, it returns nothing.
     */
    fun onCreateSinClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ) {
        if (it.binding.btnMode.text.equals("1st")) {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "U"
            )
        } else {
            onCreateSetText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "I"
            )
        }
        if (statusIndicator) {
            onCreateBtnIndicatorBool(it)
            it.btnSinIndicator = true
            onCreateBtnIndicator(it, statusIndicator, formatKoma)
        }
        onCreateVibratePhone(statusHaptic, it, time)
        onCreateSoundEffect(statusPopVolume, resId, it)
    }

    /**
     * This handles the sin button and returns true on every path. Each trig handler follows the
     * same order: insert the token, update the indicator, then vibrate and play the sound.
     */
    fun onCreateSinLongClick(activity: CalculatorActivity, indicator: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<String>, formatSeparator: Ref.ObjectRef<String>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, vibrate: Boolean, vibrateDuration: Long, soundOn: Boolean, soundId: Int?, view: View): Boolean {
        // The btnMode label picks which of the two tokens is inserted, and the label is compared
        // as exact text. Any label other than "1st" takes the second branch.
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"X")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"L")
        }
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            // The flag is set after onCreateBtnIndicatorBool runs, so that call cannot leave it
            // cleared, and before onCreateBtnIndicator, which reads the activity's state.
            activity.btnSinIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        // Vibration and sound run whether or not indicator is set.
        onCreateVibratePhone(vibrate,activity,vibrateDuration)
        onCreateSoundEffect(soundOn,soundId,activity)
        return true
    }

    fun onCreateCosClick(activity: CalculatorActivity, indicator: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<String>, formatSeparator: Ref.ObjectRef<String>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, vibrate: Boolean, vibrateDuration: Long, soundOn: Boolean, soundId: Int?, view: View) {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"V")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"J")
        }
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnCosIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate,activity,vibrateDuration)
        onCreateSoundEffect(soundOn,soundId,activity)
    }

    /**
     * A long press inserts a different token than a short press. It still lights the cos
     * indicator, just as the short press does.
     */
    fun onCreateCosLongClick(activity: CalculatorActivity, indicator: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<String>, formatSeparator: Ref.ObjectRef<String>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, vibrate: Boolean, vibrateDuration: Long, soundOn: Boolean, soundId: Int?, view: View): Boolean {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"Y")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"M")
        }
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnCosIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate,activity,vibrateDuration)
        onCreateSoundEffect(soundOn,soundId,activity)
        // Returning true marks the long press as consumed.
        return true
    }

    fun onCreateTanClick(activity: CalculatorActivity, indicator: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<String>, formatSeparator: Ref.ObjectRef<String>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, vibrate: Boolean, vibrateDuration: Long, soundOn: Boolean, soundId: Int?, view: View) {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"W")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"K")
        }
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTanIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate,activity,vibrateDuration)
        onCreateSoundEffect(soundOn,soundId,activity)
    }

    fun onCreateTanLongClick(activity: CalculatorActivity, indicator: Boolean, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>, subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatKoma: Ref.ObjectRef<String>, formatSeparator: Ref.ObjectRef<String>, bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef, subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, vibrate: Boolean, vibrateDuration: Long, soundOn: Boolean, soundId: Int?, view: View): Boolean {
        if (activity.binding.btnMode.text == "1st") {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"Z")
        } else {
            onCreateSetText(tbBool,tbCalculator2Operation,subsss,subsKomaIndex,stopp,bl2,activity,formatKoma,formatSeparator,bsBilAkhir,formatSeparatorChar,bl,subsKoma,subsKoma2,km,ans,tbCalculator2Result,formatKomaChar,textResultTumbal,"N")
        }
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTanIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate,activity,vibrateDuration)
        onCreateSoundEffect(soundOn,soundId,activity)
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
            checkPermissions()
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        when (item.itemId) {
            R.id.miSettings -> {
                val intentSettings = Intent(this, SettingsActivity::class.java)
                isAppOpenAdsActive = false
                // Unless the user chose to keep the last calculation, the operation and result
                // fields are cleared before leaving this screen.
                if (!prefs.getBoolean("keyLastCal", false)) {
                    binding.tbCalculator2Operation.setText("")
                    binding.tbCalculator2Result.setText("")
                }
                preferencesOut = true
                Fan.interstitialFan(intentSettings, intentStop = true)
            }
            R.id.miOtherApp -> {
                val uris = Uri.parse("https://play.google.com/store/apps/details?id=com.meltevik.floatee")
                val intents = Intent(Intent.ACTION_VIEW, uris)

                try {
                    startActivity(intents)
                } catch (e: Exception) {
                    // This is reached when no installed app can open the store link. The toast
                    // shows the error message.
                    Toast.makeText(this, "Unable to open\n${e.message}", Toast.LENGTH_SHORT)
                        .show()
                }

            }
            R.id.miHistory -> {
                val intentHistory = Intent(this, HistoryActivity::class.java)
                isAppOpenAdsActive = false
                // This is the same rule as for Settings: the last calculation stays only when
                // keyLastCal is true.
                if (!prefs.getBoolean("keyLastCal", false)) {
                    binding.tbCalculator2Operation.setText("")
                    binding.tbCalculator2Result.setText("")
                }
                preferencesOut = true
                Fan.interstitialFan(intentHistory, intentStop = true)
            }
            R.id.miScientific -> {
                isAppOpenAdsActive = false
                // The mode switches before any ad is requested or shown, so the toggle never
                // depends on the ad loading.
                editChanges(item)
                Fan.interstitialFan(intentStop = false)
                // The ad is shown only when one is already loaded. If none is loaded, the menu
                // action does nothing further.
                if (interstisial != null) {
                    interstisial?.show(this)
                    interstisial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("", "Ad was clicked.")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d("", "Ad dismissed fullscreen content.")
                            interstisial = null
                            loadInterstisial()

                        }

                        // A failed show also drops and reloads the ad, so the next mode switch
                        // uses a new one.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when ad fails to show.
                            Log.d("", "Ad failed to show fullscreen content.")
                            interstisial = null
                            loadInterstisial()
                        }

                        override fun onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d("", "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("", "Ad showed fullscreen content.")
                        }
                    }
                }

            }
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }
    private fun checkPermissions(){
        // Request code 1 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RecordAudioRequestCode)

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RecordAudioRequestCode) {
            // An empty result array means the request was interrupted. Any non-empty result,
            // whether granted or denied, turns the mic flag off.
            if (grantResults.isNotEmpty()) {
                micOn = false
            }
        }
    }

    // Toggles between the scientific and simple calculator and stores the chosen mode.
    private fun editChanges(item: MenuItem) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        // The mode is chosen by comparing the item title with the localized label, so the title
        // must always be set through this same language lookup or the toggle will stop matching.
        if (item.title == getResStringLanguage(R.string.scientificCalculator, settingsObject.getLang(prefsGetLanguages)).toString())
        {
            // Mode 1 always goes with the "simple" title and Mode 0 with the "scientific" title.
            // The title names the mode the next tap switches to.
            item.title = getResStringLanguage(R.string.simpleCalculator, settingsObject.getLang(prefsGetLanguages)).toString()
            calVisivility(1)
            editor.putInt("Mode", 1)
            editor.apply()
        } else {
            item.title = getResStringLanguage(R.string.scientificCalculator, settingsObject.getLang(prefsGetLanguages)).toString()
            calVisivility(0)
            editor.putInt("Mode", 0)
            editor.apply()
        }
    }

    // Applies the default button styles.
    private fun prefs1() {
        // Both the large buttons and their "Kecil" variants are styled, so the two layouts stay
        // consistent.
        binding.btnBagiBackground.style(R.style.button2_default_background)
        binding.btnKaliBackground.style(R.style.button2_default_background)
        binding.btnKurangBackground.style(R.style.button2_default_background)
        binding.btnTambahBackground.style(R.style.button2_default_background)
        binding.btnSamaDenganBackground.style(R.style.button2_default_background)
        binding.btnBagiBackgroundKecil.style(R.style.button2_default_background)
        binding.btnKaliBackgroundKecil.style(R.style.button2_default_background)
        binding.btnKurangBackgroundKecil.style(R.style.button2_default_background)
        binding.btnTambahBackgroundKecil.style(R.style.button2_default_background)
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_default_background)
        binding.btnBackSpaceImage.style(R.style.btnBackspace_default_dark)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_default_dark)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_default_dark)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_default_dark)
    }

    // Applies the dark theme styles.
    private fun prefs2() {
        binding.btnBagiBackground.style(R.style.button2_dark_background)
        binding.btnKaliBackground.style(R.style.button2_dark_background)
        binding.btnKurangBackground.style(R.style.button2_dark_background)
        binding.btnTambahBackground.style(R.style.button2_dark_background)
        binding.btnSamaDenganBackground.style(R.style.button2_dark_background)
        binding.btnBagiBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnKaliBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnKurangBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnTambahBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_dark_background)
        // Unlike prefs1, this also sets the result text color and the tvM color.
        binding.tbCalculator2Result.setTextColor(ContextCompat.getColor(this, R.color.resultColorDark))
        binding.btnBackSpaceImage.style(R.style.btnBackspace_default_dark)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_default_dark)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_default_dark)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_default_dark)
        // tvM is nullable in the binding, so this throws in any layout that lacks it.
        binding.tvM!!.setTextColor(ContextCompat.getColor(this, R.color.tvMDark))
    }

    // Applies the light theme styles.
    private fun prefs3() {
        val operationView = binding.tbCalculator2Operation

        binding.TitleHead.setBackgroundResource(R.color.black)
        binding.btnBackSpaceImage.style(R.style.btnBackspace_light)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_light)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_light)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_light)
        binding.tbCalculator2Operation.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tbCalculator2Result.setTextColor(ContextCompat.getColor(this, R.color.resultColorLight))
        binding.toolbar.context.setTheme(R.style.Theme_AppCompat_DayNight_NoActionBar)
        binding.btnBagiBackground.style(R.style.button2_light_background)
        // The background style goes on the "Background" view, while the outline is removed on the
        // matching button itself. Each operator has both.
        binding.btnBagi.strokeWidth = 0
        binding.btnKaliBackground.style(R.style.button2_light_background)
        binding.btnKali.strokeWidth = 0
        binding.btnKurangBackground.style(R.style.button2_light_background)
        binding.btnKurang.strokeWidth = 0
        binding.btnTambahBackground.style(R.style.button2_light_background)
        binding.btnTambah.strokeWidth = 0
        binding.btnSamaDenganBackground.style(R.style.button2_light_background)
        binding.btnSamaDengan.strokeWidth = 0
        binding.btnBagiBackgroundKecil.style(R.style.button2_light_background)
        binding.btnBagiKecil.strokeWidth = 0
        binding.btnKaliBackgroundKecil.style(R.style.button2_light_background)
        binding.btnKaliKecil.strokeWidth = 0
        binding.btnKurangBackgroundKecil.style(R.style.button2_light_background)
        binding.btnKurangKecil.strokeWidth = 0
        binding.btnTambahBackgroundKecil.style(R.style.button2_light_background)
        binding.btnTambahKecil.strokeWidth = 0
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_light_background)
        binding.btnSamaDenganKecil.strokeWidth = 0
        binding.tvM!!.setTextColor(ContextCompat.getColor(this, R.color.tvMLight))

        // The scientific function labels and memory labels all share the light result color.
        arrayOf(
            binding.tvSinMin,
            binding.tvCosMin,
            binding.tvTanMin,
            binding.tvSinh,
            binding.tvCosh,
            binding.tvTanh,
            binding.tvPer,
            binding.tvPangkat2,
            binding.tvAkar4,
            binding.tvPrime,
            binding.tvEPangkat,
            binding.tvMC,
            binding.tvMR,
            binding.tvMMin,
            binding.tvMPlus,
            binding.tvAns,
            binding.tvM!!
        ).forEach {
            it.setTextColor(ContextCompat.getColor(this, R.color.resultColorLight))
        }

    }

    /**
     * Mode 0 shows the large basic keypad. Every other value, not just 1, shows the small keypad
     * with the scientific keys, and it is stored as 1.
     */
    private fun calVisivility(mode: Int) {
        // The chosen mode is written under the "Mode" key of the default shared preferences.
        // apply() writes it asynchronously, so a read right after the commit may still be served
        // from memory.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPref.edit()
        // The operation and result views stay visible in both modes, so only the keypad views
        // toggle.
        binding.tbCalculator2Operation.visibility = View.VISIBLE
        binding.tbCalculator2Result.visibility = View.VISIBLE
        // The result view's bottom is re-anchored to the top row of the active keypad: btnAC in
        // mode 0, btnRad otherwise.
        val layoutParams = binding.tbCalculator2Result.layoutParams as ConstraintLayout.LayoutParams
        if (mode == 0) {
            layoutParams.bottomToTop = binding.btnAC.id
            // The params are assigned back because editing the object alone does not request a new
            // layout.
            binding.tbCalculator2Result.layoutParams = layoutParams
            binding.btn0.visibility = View.VISIBLE
            binding.btn1.visibility = View.VISIBLE
            binding.btn2.visibility = View.VISIBLE
            binding.btn3.visibility = View.VISIBLE
            binding.btn4.visibility = View.VISIBLE
            binding.btn5.visibility = View.VISIBLE
            binding.btn6.visibility = View.VISIBLE
            binding.btn7.visibility = View.VISIBLE
            binding.btn8.visibility = View.VISIBLE
            binding.btn9.visibility = View.VISIBLE
            binding.clBtnTitik.visibility = View.VISIBLE
            binding.clBtnBagi.visibility = View.VISIBLE
            binding.clBtnKali.visibility = View.VISIBLE
            binding.clBtnKurang.visibility = View.VISIBLE
            binding.clBtnTambah.visibility = View.VISIBLE
            binding.clBtnSamaDengan.visibility = View.VISIBLE
            binding.btnAC.visibility = View.VISIBLE
            binding.btnKurung.visibility = View.VISIBLE
            binding.clBtnBackspace.visibility = View.VISIBLE

            // Hidden keys use INVISIBLE rather than GONE, so they keep their space and constraints
            // that point at them still resolve.
            binding.btn0Kecil.visibility = View.INVISIBLE
            binding.btn1Kecil.visibility = View.INVISIBLE
            binding.btn2Kecil.visibility = View.INVISIBLE
            binding.btn3Kecil.visibility = View.INVISIBLE
            binding.btn4Kecil.visibility = View.INVISIBLE
            binding.btn5Kecil.visibility = View.INVISIBLE
            binding.btn6Kecil.visibility = View.INVISIBLE
            binding.btn7Kecil.visibility = View.INVISIBLE
            binding.btn8Kecil.visibility = View.INVISIBLE
            binding.btn9Kecil.visibility = View.INVISIBLE
            binding.clBtnTitikKecil.visibility = View.INVISIBLE
            binding.clBtnBagiKecil.visibility = View.INVISIBLE
            binding.clBtnKaliKecil.visibility = View.INVISIBLE
            binding.clBtnKurangKecil.visibility = View.INVISIBLE
            binding.clBtnTambahKecil.visibility = View.INVISIBLE
            binding.clBtnSamaDenganKecil.visibility = View.INVISIBLE
            binding.btnACKecil.visibility = View.INVISIBLE
            binding.btnKurungKecil.visibility = View.INVISIBLE
            binding.clBtnBackspaceKecil.visibility = View.INVISIBLE
            binding.btnMode.visibility = View.INVISIBLE
            binding.btnRad.visibility = View.INVISIBLE
            binding.btnSin.visibility = View.INVISIBLE
            binding.btnCos.visibility = View.INVISIBLE
            binding.btnTan.visibility = View.INVISIBLE
            binding.btnLg.visibility = View.INVISIBLE
            binding.btnPersen.visibility = View.INVISIBLE
            binding.btnPangkat.visibility = View.INVISIBLE
            binding.btnAkar.visibility = View.INVISIBLE
            binding.btnPhi.visibility = View.INVISIBLE
            binding.btnE.visibility = View.INVISIBLE
            binding.tvSinMin.visibility = View.INVISIBLE
            binding.tvCosMin.visibility = View.INVISIBLE
            binding.tvTanMin.visibility = View.INVISIBLE
            binding.tvSinh.visibility = View.INVISIBLE
            binding.tvCosh.visibility = View.INVISIBLE
            binding.tvTanh.visibility = View.INVISIBLE
            binding.tvPer.visibility = View.INVISIBLE
            binding.tvPangkat2.visibility = View.INVISIBLE
            binding.tvAkar4.visibility = View.INVISIBLE
            binding.tvPrime.visibility = View.INVISIBLE
            binding.tvEPangkat.visibility = View.INVISIBLE
            binding.tvMC.visibility = View.INVISIBLE
            binding.tvMR.visibility = View.INVISIBLE
            binding.tvMMin.visibility = View.INVISIBLE
            binding.tvMPlus.visibility = View.INVISIBLE
            binding.tvAns.visibility = View.INVISIBLE
            binding.tvM.visibility = View.INVISIBLE
            // The stored value matches the branch taken, which is always 0 or 1.
            editor.putInt("Mode", 0)
            editor.apply()
        } else {
            layoutParams.bottomToTop = binding.btnRad.id
            binding.tbCalculator2Result.layoutParams = layoutParams
            binding.btn0.visibility = View.INVISIBLE
            binding.btn1.visibility = View.INVISIBLE
            binding.btn2.visibility = View.INVISIBLE
            binding.btn3.visibility = View.INVISIBLE
            binding.btn4.visibility = View.INVISIBLE
            binding.btn5.visibility = View.INVISIBLE
            binding.btn6.visibility = View.INVISIBLE
            binding.btn7.visibility = View.INVISIBLE
            binding.btn8.visibility = View.INVISIBLE
            binding.btn9.visibility = View.INVISIBLE
            binding.clBtnTitik.visibility = View.INVISIBLE
            binding.clBtnBagi.visibility = View.INVISIBLE
            binding.clBtnKali.visibility = View.INVISIBLE
            binding.clBtnKurang.visibility = View.INVISIBLE
            binding.clBtnTambah.visibility = View.INVISIBLE
            binding.clBtnSamaDengan.visibility = View.INVISIBLE
            binding.btnAC.visibility = View.INVISIBLE
            binding.btnKurung.visibility = View.INVISIBLE
            binding.clBtnBackspace.visibility = View.INVISIBLE

            binding.btn0Kecil.visibility = View.VISIBLE
            binding.btn1Kecil.visibility = View.VISIBLE
            binding.btn2Kecil.visibility = View.VISIBLE
            binding.btn3Kecil.visibility = View.VISIBLE
            binding.btn4Kecil.visibility = View.VISIBLE
            binding.btn5Kecil.visibility = View.VISIBLE
            binding.btn6Kecil.visibility = View.VISIBLE
            binding.btn7Kecil.visibility = View.VISIBLE
            binding.btn8Kecil.visibility = View.VISIBLE
            binding.btn9Kecil.visibility = View.VISIBLE
            binding.clBtnTitikKecil.visibility = View.VISIBLE
            binding.clBtnBagiKecil.visibility = View.VISIBLE
            binding.clBtnKaliKecil.visibility = View.VISIBLE
            binding.clBtnKurangKecil.visibility = View.VISIBLE
            binding.clBtnTambahKecil.visibility = View.VISIBLE
            binding.clBtnSamaDenganKecil.visibility = View.VISIBLE
            binding.btnACKecil.visibility = View.VISIBLE
            binding.btnKurungKecil.visibility = View.VISIBLE
            binding.clBtnBackspaceKecil.visibility = View.VISIBLE
            binding.btnMode.visibility = View.VISIBLE
            binding.btnRad.visibility = View.VISIBLE
            binding.btnSin.visibility = View.VISIBLE
            binding.btnCos.visibility = View.VISIBLE
            binding.btnTan.visibility = View.VISIBLE
            binding.btnLg.visibility = View.VISIBLE
            binding.btnPersen.visibility = View.VISIBLE
            binding.btnPangkat.visibility = View.VISIBLE
            binding.btnAkar.visibility = View.VISIBLE
            binding.btnPhi.visibility = View.VISIBLE
            binding.btnE.visibility = View.VISIBLE
            binding.tvSinMin.visibility = View.VISIBLE
            binding.tvCosMin.visibility = View.VISIBLE
            binding.tvTanMin.visibility = View.VISIBLE
            binding.tvSinh.visibility = View.VISIBLE
            binding.tvCosh.visibility = View.VISIBLE
            binding.tvTanh.visibility = View.VISIBLE
            binding.tvPer.visibility = View.VISIBLE
            binding.tvPangkat2.visibility = View.VISIBLE
            binding.tvAkar4.visibility = View.VISIBLE
            binding.tvPrime.visibility = View.VISIBLE
            binding.tvEPangkat.visibility = View.VISIBLE
            binding.tvMC.visibility = View.VISIBLE
            binding.tvMR.visibility = View.VISIBLE
            binding.tvMMin.visibility = View.VISIBLE
            binding.tvMPlus.visibility = View.VISIBLE
            binding.tvAns.visibility = View.VISIBLE
            binding.tvM.visibility = View.VISIBLE
            editor.putInt("Mode", 1)
            editor.apply()
        }
    }

    private fun calMod() {
        // The content description of btnAC must hold plain number text. Anything else, null
        // included, makes toFloat throw NumberFormatException before any label changes.
        val btnACHeight = binding.btnAC.contentDescription.toString().toFloat()
        val tumbalHeight  = binding.tbCalculator2Tumbal.lineHeight

        // This ratio turns a pixel size into a DIP size for tvAkar4. For example, a lineHeight of
        // 60 and a description of "40" give 1.5, so a tvPangkat2 textSize of 36 px becomes 24 dip.
        // A description of "0" gives Infinity, which shrinks the size to 0.
        val temp : Float = tumbalHeight / btnACHeight
        // The text must equal "1st" or "2nd" exactly. Any other text leaves every label as it was.
        if(binding.btnMode.text == "1st"){
            //1st
            binding.btnSin.setText("cot")
            binding.btnCos.setText("sec")
            binding.btnTan.setText("csc")

            // The HTML is parsed into spans so that "-1" shows as a small superscript.
            binding.tvSinMin.setText(Html.fromHtml("cot<sup><small>-1</small></sup>"))
            binding.tvCosMin.setText(Html.fromHtml("sec<sup><small>-1</small></sup>"))
            binding.tvTanMin.setText(Html.fromHtml("csc<sup><small>-1</small></sup>"))

            binding.tvSinh.setText("coth")
            binding.tvCosh.setText("sech")
            binding.tvTanh.setText("csch")

            binding.tvPer.setText(Html.fromHtml("sinh<sup><small>-1</small></sup>"))
            binding.tvPangkat2.setText(Html.fromHtml("cosh<sup><small>-1</small></sup>"))
            binding.tvAkar4.setText(Html.fromHtml("tanh<sup><small>-1</small></sup>"))
            // textSize returns pixels while this sets DIP, so the ratio above does the conversion.
            // This branch adds nothing to it; the "2nd" branch adds 1.
            binding.tvAkar4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(binding.tvPangkat2.textSize/temp).toFloat())

            binding.btnLg.setText("ln")
            binding.btnPersen.setText("|x|")
            // Each branch resets every typeface, gravity and size that the other branch changes.
            // Without that, switching back would keep the previous mode's styling.
            binding.btnPersen.setTypeface(sansSerifMedium)
            // 49 is Gravity.TOP | CENTER_HORIZONTAL, which keeps "|x|" top-aligned.
            binding.btnPersen.setGravity(49)
            binding.btnPangkat.setText("!")
            binding.btnPangkat.setTypeface(sansSerifBold)
            binding.btnAkar.setText("\u221b")
            binding.btnPhi.setText("\u03c6")
            binding.btnE.setText("Exp")
        } else if (binding.btnMode.text == "2nd"){
            //2nd
            binding.btnSin.setText("sin")
            binding.btnCos.setText("cos")
            binding.btnTan.setText("tan")
            binding.tvSinMin.setText(Html.fromHtml("sin<sup><small>-1</small></sup>"))
            binding.tvCosMin.setText(Html.fromHtml("cos<sup><small>-1</small></sup>"))
            binding.tvTanMin.setText(Html.fromHtml("tan<sup><small>-1</small></sup>"))

            binding.tvSinh.setText("sinh")
            binding.tvCosh.setText("cosh")
            binding.tvTanh.setText("tanh")

            binding.tvPer.setText("1/x")
            // The doubled small tag shrinks the exponent further than the "-1" labels do.
            binding.tvPangkat2.setText(Html.fromHtml("x<sup><small><small>2</small></small></sup>"))
            binding.tvAkar4.setText("\u221c")
            binding.tvAkar4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(binding.tvPangkat2.textSize/temp+1).toFloat())

            binding.btnLg.setText("log")
            binding.btnPersen.setText("%")
            binding.btnPersen.setTypeface(opensansSemiBold)
            // 17 is Gravity.CENTER, which restores the centring that the "1st" branch replaced.
            binding.btnPersen.setGravity(17)
            binding.btnPangkat.setText("^")
            binding.btnPangkat.setTypeface(montserratBold)
            binding.btnAkar.setText("\u221a")
            binding.btnPhi.setText("\u03c0")
            binding.btnE.setText("e")
        }
    }

    // The calculator screen. It resizes its keypad through buttonSize and reacts to returning from
    // preferences in onRestart.

    /**
     * Scales every calculator button, operator layout and menu label by size on the first call. It
     * also lifts bottom margins to the reference values whenever keyButtonWifi is true.
     */
    private fun buttonSize(size: Float) {
        val mainBanner = binding.mainBanner
        val tbCalculator2 = binding.tbCalculator2Tumbal
        val btn0 = binding.btn0
        val btn1 = binding.btn1
        val btn2 = binding.btn2
        val btn3 = binding.btn3
        val btn4 = binding.btn4
        val btn5 = binding.btn5
        val btn6 = binding.btn6
        val btn7 = binding.btn7
        val btn8 = binding.btn8
        val btn9 = binding.btn9
        val btnAC = binding.btnAC
        val btnKurung = binding.btnKurung
        val btnBagi = binding.btnBagi
        val btnKali = binding.btnKali
        val btnKurang = binding.btnKurang
        val btnTambah = binding.btnTambah
        val btnSD = binding.btnSamaDengan
        val btnBT = binding.btnBackSpace
        val btnTitik = binding.btnTitik
        val btn0K = binding.btn0Kecil
        val btn1K = binding.btn1Kecil
        val btn2K = binding.btn2Kecil
        val btn3K = binding.btn3Kecil
        val btn4K = binding.btn4Kecil
        val btn5K = binding.btn5Kecil
        val btn6K = binding.btn6Kecil
        val btn7K = binding.btn7Kecil
        val btn8K = binding.btn8Kecil
        val btn9K = binding.btn9Kecil
        val btnACK = binding.btnACKecil
        val btnKurungK = binding.btnKurungKecil
        val btnBagiK = binding.btnBagiKecil
        val btnKaliK = binding.btnKaliKecil
        val btnKurangK = binding.btnKurangKecil
        val btnTambahK = binding.btnTambahKecil
        val btnSDK = binding.btnSamaDenganKecil
        val btnBTK = binding.btnBackSpaceKecil
        val btnTitikK = binding.btnTitikKecil

        val btnModeK = binding.btnMode
        val btnRadK = binding.btnRad
        val btnSinK = binding.btnSin
        val btnCosK = binding.btnCos
        val btnTanK = binding.btnTan
        val btnLgK = binding.btnLg
        val btnLnrfK = binding.btnPersen
        val btnPangtwoK = binding.btnPangkat
        val btnAkarfK = binding.btnAkar
        val btnPiK = binding.btnPhi
        val btnEK = binding.btnE
        val clBtnBagi = binding.clBtnBagi
        val clBtnKali = binding.clBtnKali
        val clBtnKurang = binding.clBtnKurang
        val clBtnTambah = binding.clBtnTambah
        val clBtnSamaDengan = binding.clBtnSamaDengan
        val clBtnBackspace = binding.clBtnBackspace
        val clBtnTitik = binding.clBtnTitik
        val clBtnBagiKecil = binding.clBtnBagiKecil
        val clBtnKaliKecil = binding.clBtnKaliKecil
        val clBtnKurangKecil = binding.clBtnKurangKecil
        val clBtnTambahKecil = binding.clBtnTambahKecil
        val clBtnSamaDenganKecil = binding.clBtnSamaDenganKecil
        val clBtnBackspaceKecil = binding.clBtnBackspaceKecil
        val clBtnTitikKecil = binding.clBtnTitikKecil

        val tvSinM = binding.tvSinMin
        val tvCosM = binding.tvCosMin
        val tvTanM = binding.tvTanMin
        val tvSinhM = binding.tvSinh
        val tvCoshM = binding.tvCosh
        val tvTanhM = binding.tvTanh
        val tvPerM = binding.tvPer
        val tvPangtwo = binding.tvPangkat2
        val tvAkarf = binding.tvAkar4
        val tvPi = binding.tvPrime
        val tvE = binding.tvEPangkat
        val tvMC = binding.tvMC
        val tvMR = binding.tvMR
        val tvMMin = binding.tvMMin
        val tvMPlus = binding.tvMPlus
        val tvAns = binding.tvAns
        val tvMem = binding.tvM

        // Reference bottom margins of the regular and the small button sets
        val marginBtnReguler = (btn1.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val marginBtnKecil = (btn1K.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // btnAC's content description must parse as a float, or toFloat throws. A zero value makes
        // scale infinite, and every text size below then becomes zero.
        val scale = tbCalculator2.lineHeight/btnAC.contentDescription.toString().toFloat()

        // True unless connected while the banner is visible
        val keyBanner = connected && mainBanner.visibility != View.GONE
        val keyButtonWifi = !keyBanner

        Log.d("wifi connect2", "$connected | $keyButtonWifi")

        val listButtonNumberReguler = arrayListOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnAC, btnKurung)
        val listButtonNumberKecil = arrayListOf(btn0K, btn1K, btn2K, btn3K, btn4K, btn5K, btn6K, btn7K, btn8K, btn9K, btnACK, btnKurungK, btnModeK, btnRadK, btnSinK, btnCosK, btnTanK, btnLgK, btnLnrfK, btnPangtwoK, btnAkarfK, btnPiK, btnEK)
        val buttonOther = arrayListOf(btnBagi, btnKali, btnKurang, btnTambah, btnSD, btnBT, btnTitik)
        val buttonOtherK = arrayListOf(btnBagiK, btnKaliK, btnKurangK, btnTambahK, btnSDK, btnBTK, btnTitikK)
        val clButtonRegulerBagi = arrayListOf(clBtnBagi, clBtnKali, clBtnKurang, clBtnTambah, clBtnSamaDengan, clBtnBackspace, clBtnTitik)
        val clButtonKecilBagi = arrayListOf(clBtnBagiKecil, clBtnKaliKecil, clBtnKurangKecil, clBtnTambahKecil, clBtnSamaDenganKecil, clBtnBackspaceKecil, clBtnTitikKecil)
        val allButton = arrayListOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnAC, btnKurung, btn0K, btn1K, btn2K, btn3K, btn4K, btn5K, btn6K, btn7K, btn8K, btn9K, btnACK, btnKurungK, btnModeK, btnRadK, btnSinK, btnCosK, btnTanK, btnLgK, btnLnrfK, btnPangtwoK, btnAkarfK, btnPiK, btnEK, btnBagi, btnKali, btnKurang, btnTambah, btnSD, btnBT, btnTitik, btnBagiK, btnKaliK, btnKurangK, btnTambahK, btnSDK, btnBTK, btnTitikK)
        // tvMem must be non-null here, or the !! throws before any resizing happens.
        val navigationMenu = arrayListOf(tvSinM, tvCosM, tvTanM, tvSinhM, tvCoshM, tvTanhM, tvPerM, tvPangtwo, tvAkarf, tvPi, tvE, tvMC, tvMR, tvMMin, tvMPlus, tvAns, tvMem!!)

        // The first call scales sizes and margins; later calls only raise the bottom margins
        if(!buttonSizeCall) {

            for (button in listButtonNumberReguler) {
                button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // btn0 keeps its layout width and only its height is scaled.
                    if (button != btn0) width = (height * size).toInt()
                    // Width is computed before height, so both come from the unscaled height and
                    // the button ends up square. With height 100 and size 1.2, both become 120.
                    height = (height * size).toInt()
                }
                val currentMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // The margin is only raised to the reference value when keyButtonWifi is true, and
                // is never lowered. The result is then passed through buttonSizeConvert with the
                // rest of the sizes.
                val newMargin = if (currentMargin < marginBtnReguler && keyButtonWifi) marginBtnReguler else currentMargin
                val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                button.layoutParams = marginParams
                button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in listButtonNumberKecil) {
                button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Height is set before width so both use the unscaled width. Swapping the two
                    // lines would make the height width * size * size.
                    height = (width * size).toInt()
                    width = (width * size).toInt()
                }
                val currentMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnKecil && keyButtonWifi) marginBtnKecil else currentMargin
                val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                button.layoutParams = marginParams
                button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in buttonOther) {
                // A zero stroke is left as it is, so borderless buttons stay borderless.
                if (button.strokeWidth != 0) {
                    button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                }
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in buttonOtherK) {
                if (button.strokeWidth != 0) {
                    button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                }
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (layout in clButtonRegulerBagi) {
                layout.layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = (width * size).toInt()
                    // The width has already been scaled here, so the layout stays square at the
                    // new width.
                    height = width
                }
                val currentMargin = (layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnReguler && keyButtonWifi) marginBtnReguler else currentMargin
                val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                layout.layoutParams = marginParams
            }

            for (layout in clButtonKecilBagi) {
                layout.layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = (width * size).toInt()
                    height = width
                }
                val currentMargin = (layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnKecil && keyButtonWifi) marginBtnKecil else currentMargin
                val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                layout.layoutParams = marginParams
            }

            for (button in allButton) {
                // textSize is in pixels. Dividing by scale gives the value that is handed back in
                // COMPLEX_UNIT_DIP units before conversion.
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSizeConvertTextSize(size, button.textSize / scale))
            }

            for (tView in navigationMenu) {
                tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSizeConvertTextSize(size, tView.textSize / scale))
            }

            buttonSizeCall = true
        }else{
            for (button in listButtonNumberReguler) {
                if (((button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnReguler && keyButtonWifi) {
                    val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnReguler)
                    button.layoutParams = marginParams
                }
            }
            for (button in listButtonNumberKecil) {
                if (((button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnKecil && keyButtonWifi) {
                    val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnKecil)
                    button.layoutParams = marginParams
                }
            }
            for (layout in clButtonRegulerBagi) {
                if (((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnReguler && keyButtonWifi) {
                    val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnReguler)
                    layout.layoutParams = marginParams
                }
            }
            for (layout in clButtonKecilBagi) {
                if (((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnKecil && keyButtonWifi) {
                    val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnKecil)
                    layout.layoutParams = marginParams
                }
            }
        }
    }

    /**
     * Scales a pixel length (margin, stroke width, corner radius) by the button size factor.
     */
    private fun buttonSizeConvert(size: Float, value: Int): Int = (value * size).toInt()

    /**
     * Scales a text size by the button size factor.
     */
    private fun buttonSizeConvertTextSize(size: Float, value: Float): Float = value * size

    override fun onRestart() {
        super.onRestart()

        if(preferencesOut) {
            // This starts the activity again with the same intent. The current instance is not
            // finished here.
            startActivity(this.intent)

            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // An absent key counts as false, so both fields are cleared unless keyLastCal was
            // stored as true.
            if(!preferences.getBoolean("keyLastCal", false)) {
                binding.tbCalculator2Operation.setText("")
                binding.tbCalculator2Result.text = ""
            }

            // Reset here so the relaunch and the clearing happen once per preferencesOut being
            // set.
            preferencesOut = false
        }
    }

    // Calculator screen that also loads and shows AdMob and Fan ads, and keeps calculator state in the
    // default SharedPreferences.

    fun showAdIfAvailable(
        context: Context,
        frameLayout: FrameLayout,
        adView: AdView? = null
    ) {
        // Returns when no app-open ad is loaded or one is already on screen, so one ad is never
        // shown twice over itself.
        if (appOpenAd == null || isShowingAd) {
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // An app-open ad is shown once; dropping it means another must be loaded
                    // before this method shows anything again.
                    appOpenAd = null
                    isShowingAd = false
                    // onAdShowedFullScreenContent emptied the frame, so the banner goes back: the
                    // given one is re-added, or else a new banner is loaded.
                    if (adView != null) {
                        frameLayout.addView(adView)
                    } else {
                        adsManager = AdsManager()
                        val bannerView = AdView(context)
                        bannerView.adListener = object : AdListener() {}
                        adsManager.loadBanner(
                            context, frameLayout, bannerView,
                            getString(R.string.banner),
                            connected
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    // The banner frame and any open exit dialog are cleared while the full-screen
                    // ad is visible.
                    frameLayout.removeAllViews()
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                    }
                }
            }
        // The callback is attached before show() so the shown and dismissed events reach it.
        appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
        appOpenAd?.show(this)
    }

    override fun onPause() {
        super.onPause()
        // Pending Fan native-banner callbacks are dropped while the screen is paused.
        Fan.handlerNativeBanner.removeCallbacksAndMessages(null)
        Log.d("turnnnn", "")
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val lastCal: Boolean = prefs.getBoolean("keyLastCal", false)
        val format: String? = prefs.getString("keyFormat", "1")
        val editor: SharedPreferences.Editor = prefs.edit()
        // Operation and result, with their text sizes in pixels, are kept only when the
        // "keyLastCal" preference is on; the memory value is always kept.
        if (lastCal) {
            editor.putString("holderOperation", binding.tbCalculator2Operation.text.toString())
            editor.putString("holderResult", binding.tbCalculator2Result.text.toString())
            editor.putString(
                "holderOperationSize",
                binding.tbCalculator2Operation.textSize.toString()
            )
            editor.putString(
                "holderResultSize",
                binding.tbCalculator2Result.textSize.toString()
            )
            editor.putString("format", format)
        }
        editor.putString("saveM", binding.tvM.text.toString())
        editor.apply()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer!!.destroy()
    }

    override fun onResume() {
        super.onResume()
        inProgressUpdate()
        // The flag is false on the first resume unless adsInit's set-up has already finished, so
        // Fan.interstitialFan runs on later resumes, such as coming back from the background.
        if (isAppOpenAdsActive) {
            Fan.interstitialFan(null, false, false)
        }
        isAppOpenAdsActive = true
    }

    private fun loadRewardedAds() {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this,
            getString(R.string.noAdsReward),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    noAdsReward = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    noAdsReward = rewardedAd
                }
            }
        )
    }

    private fun showRewardedAds() {
        if (noAdsReward != null) {
            noAdsReward!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.")
                }
            }
            val activityContext = this
            // The lambda runs only when the user earns the reward.
            noAdsReward!!.show(this) {
                Log.d(TAG, "onUserReward")
                val prefs = PreferenceManager.getDefaultSharedPreferences(activityContext)
                val currentDate = Date()
                val c = Calendar.getInstance()
                c.time = currentDate
                // Adding one DATE keeps the time of day, so the stored expiry is one calendar day
                // after the reward. It uses the default time zone and locale.
                c.add(Calendar.DATE, 1)
                val convertedDate = c.time
                @SuppressLint("SimpleDateFormat") val sdf =
                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss a")
                val strDate: String = sdf.format(convertedDate)
                Log.d(TAG, strDate)
                val expired = prefs.edit()
                // The expiry is stored as formatted text under "ExpiredDate4".
                expired.putString("ExpiredDate4", strDate)
                expired.apply()
                binding.mainBanner.visibility = View.GONE
                showAds(activityContext, binding.mainBanner)
                buttonSize(buttonSize)
                Log.d(TAG, "User earned the reward.")
            }
        } else {
            Toast.makeText(
                applicationContext,
                getResStringLanguage(R.string.noAdsRewardFailed, settingsObject.getLang(prefsGetLanguages)),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onBackPressed() {
        exitDialogNativeUnity()
    }

    /**
     * Returns one string in the given language. "zhS" and "zhT" pick simplified or traditional
     * Chinese; any other value is used as a language code.
     */
    fun getResStringLanguage(resId: Int, lang: String): String {
        val res: Resources = resources
        val currentConfiguration: Configuration = res.configuration
        val oldLocale: Locale = currentConfiguration.locale
        // This is the same Configuration object as currentConfiguration, so setting its locale
        // also changes the live resources until the restore below.
        val desiredLocale: Configuration = resources.configuration
        if (lang == "zhS")
            desiredLocale.locale = Locale.SIMPLIFIED_CHINESE
        else if (lang == "zhT")
            desiredLocale.locale = Locale.TRADITIONAL_CHINESE
        else {
            desiredLocale.locale = Locale(lang)
        }
        // A separate Resources built on the chosen locale does the lookup; its display metrics do
        // not affect string lookups.
        val localizedContext = Resources(assets, DisplayMetrics(), desiredLocale)
        val result = localizedContext.getString(resId)
        // Restores the locale changed above so the rest of the screen keeps its own language.
        currentConfiguration.locale = oldLocale
        res.updateConfiguration(currentConfiguration, null)
        return result
    }

    private lateinit var alertDialog: AlertDialog
    fun loadInterstisial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.interstisial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("adsssInt", adError.toString())
                    // Null on failure means there is no interstitial to show until a later load
                    // succeeds.
                    interstisial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("adsssInt2", "")
                    interstisial = interstitialAd
                }
            }
        )
    }

    fun loadAppOpenAds() {
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            this,
            getString(R.string.appOpenAds),
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // Records when the app-open ad arrived. On failure appOpenAd keeps its
                    // previous value.
                    loadTime = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("adsssApp", loadAdError.toString())
                }
            })
    }

    fun loadNativeAds() {
        val adLoader = AdLoader.Builder(this,getString(R.string.nativeAds))
            .forNativeAd { nativeAd ->
                Log.d(TAG,"Native Ad Loaded")
                // If the activity is gone when the ad arrives, the ad is released instead of being
                // kept on a dead screen.
                if(isDestroyed) {
                    nativeAd.destroy()
                    Log.d(TAG,"Native Ad Destroyed")
                } else
                    this.nativeAd = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    nativeAd = null
                    Log.d(TAG, adError.toString())
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder()
                .build())
            .build()
        val adRequest = AdRequest.Builder()
            .build()
        adLoader.loadAd(adRequest)
    }

    fun exitDialogNative() {
        val context: Context = this
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCal: Boolean = sharedPreferences.getBoolean("keyLastCal", false)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.exit_native_dialog, null))
        alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are looked up, because findViewById on it finds the
        // inflated layout only after that.
        alertDialog.show()

        val template: TemplateView = alertDialog.findViewById(R.id.my_native)
        val dialogCancel: TextView = alertDialog.findViewById(R.id.dialog_cancel)
        val dialogExit: TextView = alertDialog.findViewById(R.id.dialog_exit)

        // Set once the ad is bound; it stops the delayed retries in showNative.
        var isNativeShow = false
        // Retries every 200 ms until the native ad has loaded
        fun showNative(templateView: TemplateView){
            if (nativeAd != null) {
                templateView.setStyles(NativeTemplateStyle
                    .Builder()
                    .build())
                templateView.setNativeAd(nativeAd)
                isNativeShow = true
            } else
                Handler().postDelayed({
                    if(!isNativeShow)
                        showNative(templateView)
                }, 200)
        }
        // An ad that is already loaded is bound at once, without the 200 ms wait.
        if (nativeAd != null) {
            template.setStyles(NativeTemplateStyle
                .Builder()
                .build())
            template.setNativeAd(nativeAd)
            isNativeShow = true
        }
        if(!isNativeShow)
            showNative(template)

        dialogCancel.setOnClickListener{
            alertDialog.dismiss()
        }

        dialogExit.setOnClickListener{
            // When the last calculation is not kept, Exit clears the operation and result fields.
            exitDialogNativeUnityClick(lastCal, this, it)
        }
    }

    @SuppressLint("WrongViewCast")
    fun exitDialogNativeUnity() {
        val context: Context = this
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCal: Boolean = sharedPreferences.getBoolean("keyLastCal", false)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.exit_native_dialog_unity, null))
        alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val dialogCancel: TextView = alertDialog.findViewById(R.id.dialog_cancel)
        val dialogExit: TextView = alertDialog.findViewById(R.id.dialog_exit)
        val nativeContainer: NativeAdLayout = alertDialog.findViewById(R.id.native_ad_container)
        // The Fan native ad is inflated only if it is loaded and not invalidated; otherwise the
        // container stays empty.
        if ((Fan.nativeAd != null && Fan.nativeAd!!.isAdLoaded) &&
            Fan.nativeAd != null && !Fan.nativeAd!!.isAdInvalidated)
            Fan.inflateAdNative(Fan.nativeAd!!, nativeContainer)

        dialogCancel.setOnClickListener{
            alertDialog.dismiss()
        }

        dialogExit.setOnClickListener{
            exitDialogNativeUnityClick(lastCal, this, it)
        }
    }

    private fun inAppReview() {
        val sharedPreferences = getSharedPreferences("appPrefs", MODE_PRIVATE)
        val savedInstallTime = sharedPreferences.getLong("installTime", 0)
        // A stored value of 0 means no time has been recorded yet. The first call only saves the
        // current time, so no review is requested on that launch.
        if (savedInstallTime == 0L) {
            val now = System.currentTimeMillis()
            sharedPreferences.edit().putLong("installTime", now).apply()
        } else {
            val now = System.currentTimeMillis()
            // toDays truncates, so 47 hours counts as 1 day. The review flow is requested only
            // once at least 48 hours have passed since the stored time.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(now - savedInstallTime)
            if (diffInDays >= 2) {
                val reviewManager = ReviewManagerFactory.create(this)
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                    }
                }
            }
        }
    }

    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Both update flows pass request code 9, so their results arrive under the same
                // code.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    9
                )
            }
        }
    }

    private fun inProgressUpdate() {
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    9
                )
            }
        }
    }

    private fun adsInit() {
        // Once the flag is set, later calls return without initializing again.
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)

        // Ads load inside the completion callback, so they start only after the SDK reports that
        // initialization has finished.
        MobileAds.initialize(this) {

            adsManager = AdsManager()

            val adView = AdView(this)
            adView.adListener = object : AdListener() {}

            loadInterstisial()

            loadTime = System.currentTimeMillis()

            loadAppOpenAds()
            isAppOpenAdsActive = true

            loadNativeAds()

            loadRewardedAds()
        }

    }

    fun setGdpr(savedInstanceState: Bundle?)
    {
        Fan.adsInitFan()
        Unity.adsInitUnity()
        adsInit()
    }
}

/**
 * Only makes the banner visible; context is not used here.
 */
fun showAds(context: Context, banner: FrameLayout){
    banner.visibility = View.VISIBLE
}
