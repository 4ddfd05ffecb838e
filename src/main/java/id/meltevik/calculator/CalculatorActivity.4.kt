package id.meltevik.calculator

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import id.meltevik.calculator.databinding.ActivityCalculatorBinding
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalculatorActivity : AppCompatActivity() {

    /**
     * In this class the instance is used only for its setLocale and getLang helpers; it is never
     * started.
     */
    private val settingsObject = SettingsActivity()

    private var connected = false
    private val context: CalculatorActivity = this

    private lateinit var appUpdateManager: AppUpdateManager

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var fa: CalculatorActivity? = null
    }

    private var saveM: String? = null
    private var formatSave: String? = null
    private var getHolderOperation: String? = null
    private var getHolderResult: String? = null
    private var getHolderOperationSize: String? = null
    private var getHolderResultSize: String? = null
    private var operationHistoryy = false
    private var prefsStyle: Int? = 0
    private var preferencesOut = false
    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null
    private var dbHandler: DatabaseHelper? = null

    private var prefsGetLanguages = 0

    private var result2 = true

    var sizeBagi: Float = 0F

    private var buttonSize: Float = 0F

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
            onCreateLoadBanner(this, this.context, this.context.binding.mainBanner2, adview)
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
        gestureDetector = GestureDetector(context, OnCreateGestureListener(tempStr, tempFlag, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal))

        // Digit keys use touch listeners rather than click listeners, and share tempStr, tempFlag
        // and tempInt between them. The "Kecil" keys below get the same Ref holders, so both key
        // sets edit one shared expression state.
        binding.btn0.setOnTouchListener { v, event ->
            onCreateBtn0Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsSound, prefsSoundSelect, prefsGetar, prefsGetarNilai, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn1.setOnTouchListener { v, event ->
            onCreateBtn1Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn2.setOnTouchListener { v, event ->
            onCreateBtn2Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn3.setOnTouchListener { v, event ->
            onCreateBtn3Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn4.setOnTouchListener { v, event ->
            onCreateBtn4Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn5.setOnTouchListener { v, event ->
            onCreateBtn5Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn6.setOnTouchListener { v, event ->
            onCreateBtn6Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn7.setOnTouchListener { v, event ->
            onCreateBtn7Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn8.setOnTouchListener { v, event ->
            onCreateBtn8Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn9.setOnTouchListener { v, event ->
            onCreateBtn9Touch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }

        binding.btnTitik.setOnClickListener {
            onCreateTitikClick(
                formatKoma, prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnKurang.setOnClickListener {
            onCreateKurangClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnKali.setOnClickListener {
            onCreateKaliClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnBagi.setOnClickListener {
            onCreateBagiClick(
                this, prefsIndicator,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnSamaDengan.setOnClickListener {
            onCreateEqualsClick(
                prefsIndicator, this, tbCalculator2Operation, tbCalculator2Result, stopp, formatSeparator, formatKoma,
                hasil, subss, subsss, prefsDecimal, prefsFormat, editID, current, textResultTumbal, tbBool, bl, km,
                subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar,
                bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
            onCreateBtn3KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn4Kecil.setOnTouchListener { v, event ->
            onCreateBtn4KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn5Kecil.setOnTouchListener { v, event ->
            onCreateBtn5KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn6Kecil.setOnTouchListener { v, event ->
            onCreateBtn6KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
        }
        binding.btn7Kecil.setOnTouchListener { v, event ->
            onCreateBtn7KecilTouch(tempStr, this, prefsIndicator, tempFlag, tempInt, formatKoma, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect, tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, v, event)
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
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                formatKomaChar, textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnKurangKecil.setOnClickListener {
            onCreateKurangKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnKaliKecil.setOnClickListener {
            onCreateKaliKecilClick(
                prefsIndicator, this,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnBagiKecil.setOnClickListener {
            onCreateBagiKecilClick(
                this, prefsIndicator,
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                bsBilAkhir, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnE.setOnClickListener {
            onCreateEClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnE.setOnLongClickListener {
            onCreateELongClick(
                prefsIndicator, this, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, prefsGetar,
                prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPhi.setOnClickListener {
            onCreatePhiClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPhi.setOnLongClickListener {
            onCreatePhiLongClick(
                prefsIndicator, this, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, prefsGetar,
                prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnAkar.setOnClickListener {
            onCreateAkarClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnAkar.setOnLongClickListener {
            onCreateAkarLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPangkat.setOnClickListener {
            onCreatePangkatClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPangkat.setOnLongClickListener {
            onCreatePangkatLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPersen.setOnClickListener {
            onCreatePersenClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnPersen.setOnLongClickListener {
            onCreatePersenLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnLg.setOnClickListener {
            onCreateLgClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnLg.setOnLongClickListener {
            onCreateLgLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnACKecil.setOnLongClickListener {
            onCreateACLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnKurungKecil.setOnLongClickListener {
            onCreateKurungLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnSin.setOnClickListener {
            onCreateSinClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnSin.setOnLongClickListener {
            onCreateSinLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnCos.setOnClickListener {
            onCreateCosClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnCos.setOnLongClickListener {
            onCreateCosLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnTan.setOnClickListener {
            onCreateTanClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
            )
        }
        binding.btnTan.setOnLongClickListener {
            onCreateTanLongClick(
                this, prefsIndicator, tbBool, tbCalculator2Operation, subsss, subsKomaIndex,
                stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                textResultTumbal, prefsGetar, prefsGetarNilai, prefsSound, prefsSoundSelect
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
                onCreateHasilSamaDengan(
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
        tbCalculator2Result.addTextChangedListener(ResultTextWatcher(tbBool, this, tbCalculator2Result))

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

}
