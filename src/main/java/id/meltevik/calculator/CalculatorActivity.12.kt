package id.meltevik.calculator

import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import id.meltevik.calculator.Model.HistoryListModel
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import org.mariuszgromada.math.mxparser.Expression

class CalculatorActivity : AppCompatActivity() {

    private var preferencesOut : Boolean = false
    private var dbHandler: DatabaseHelper? = null
    private var result2 : Boolean = true

    companion object {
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
                        textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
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
                            convertText(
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
                    textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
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
                textSizeSamaDengan(text,activity,view,operation_textsize,operationTextsizeSamaDengan)
                Log.d("success error", e.message.toString())
                view.text = "= Error"
                text.setSelection(text.text.toString().length)
            }
        }
    }
}
