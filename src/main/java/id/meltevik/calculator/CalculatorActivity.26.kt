package id.meltevik.calculator

import android.text.Html
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager

// This file is an excerpt of CalculatorActivity. It holds the helpers that switch the
// calculator between its two keypad modes and that relabel the scientific buttons.
// Members used here but declared in other parts of the class:
//   val binding: ActivityCalculatorBinding
//   val sansSerifBold: Typeface
//   val sansSerifMedium: Typeface
//   val montserratBold: Typeface
//   val opensansSemiBold: Typeface
class CalculatorActivity : AppCompatActivity() {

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
}
