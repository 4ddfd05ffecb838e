package id.meltevik.calculator

import android.content.res.Configuration
import android.util.Log
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.airbnb.paris.extensions.style
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * Calculator screen state: per-button indicator flags, the color style, and the text-size values
 * passed between textSizeSamaDengan and textSizeSamaDengan2.
 */
class CalculatorActivity : AppCompatActivity() {

    // Variable Tambahan
    private var prefsStyle: Int? = 0

    /**
     * One-shot flag read by textSizeSamaDengan2, which clears it after applying the
     * operation-history sizing once.
     */
    private var operationHistoryy: Boolean = false

    /**
     * Recolors every button. Buttons whose flag is true get the indicator color and the rest get
     * the normal color. Nothing changes when listBtnIndicator is false. text is only read to
     * decide whether the decimal-point keys color an image or their text.
     */
    private fun btnIndicator(listBtnIndicator: Boolean, text: Ref.ObjectRef<String>) {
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

    // Variable btnIndicator
    private var btn0Indicator: Boolean = false
    private var btn1Indicator: Boolean = false
    private var btn2Indicator: Boolean = false
    private var btn3Indicator: Boolean = false
    private var btn4Indicator: Boolean = false
    private var btn5Indicator: Boolean = false
    private var btn6Indicator: Boolean = false
    private var btn7Indicator: Boolean = false
    private var btn8Indicator: Boolean = false
    private var btn9Indicator: Boolean = false
    private var btnModeIndicator: Boolean = false
    private var btnPhiIndicator: Boolean = false
    private var btnAkarIndicator: Boolean = false
    private var btnPersenIndicator: Boolean = false
    private var btnPangkatIndicator: Boolean = false
    private var btnEIndicator: Boolean = false
    private var btnRadIndicator: Boolean = false
    private var btnSinIndicator: Boolean = false
    private var btnCosIndicator: Boolean = false
    private var btnTanIndicator: Boolean = false
    private var btnLgIndicator: Boolean = false
    private var btnKurungIndicator: Boolean = false
    private var btnACIndicator: Boolean = false
    private var btnBagiIndicator: Boolean = false
    private var btnKaliIndicator: Boolean = false
    private var btnKurangIndicator: Boolean = false
    private var btnTambahIndicator: Boolean = false
    private var btnBackSpaceIndicator: Boolean = false
    private var btnTitikIndicator: Boolean = false
    private var btnSamaDenganIndicator: Boolean = false
    private var btnBagiKecilIndicator: Boolean = false
    private var btnKaliKecilIndicator: Boolean = false
    private var btnKurangKecilIndicator: Boolean = false
    private var btnTambahKecilIndicator: Boolean = false
    private var btnBackspaceKecilIndicator: Boolean = false
    private var btnTitikKecilIndicator: Boolean = false
    private var btnSamaDenganKecilIndicator: Boolean = false
    private var btn0KecilIndicator: Boolean = false
    private var btn1KecilIndicator: Boolean = false
    private var btn2KecilIndicator: Boolean = false
    private var btn3KecilIndicator: Boolean = false
    private var btn4KecilIndicator: Boolean = false
    private var btn5KecilIndicator: Boolean = false
    private var btn6KecilIndicator: Boolean = false
    private var btn7KecilIndicator: Boolean = false
    private var btn8KecilIndicator: Boolean = false
    private var btn9KecilIndicator: Boolean = false
    private var btnACKecilIndicator: Boolean = false
    private var btnKurungKecilIndicator: Boolean = false

    /**
     * Divisor applied to pixel sizes before they are passed with COMPLEX_UNIT_DIP. It must be
     * non-zero before either textSizeSamaDengan method runs: at 0f the float divisions give
     * Infinity or NaN rather than throwing.
     */
    private var sizeBagi: Float = 0f
    private val context: CalculatorActivity = this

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


}
