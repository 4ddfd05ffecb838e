/*
 * Holds typed references to the views of the activity_calculator layout, so callers reach buttons,
 * text fields, guidelines and ad containers without repeated id lookups. Both inflate overloads
 * inflate R.layout.activity_calculator and hand the resulting root to bind. bind looks up each id
 * beneath that root, stores the views in public final fields and returns a new instance. Required
 * lookups abort bind with a NullPointerException naming the first absent id, while optional ones
 * are stored as found, possibly null. getRoot returns the same ConstraintLayout that bind cast
 * from its argument, which also fills calculatorLayout.
 */
package id.meltevik.calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.button.MaterialButton;

import id.meltevik.calculator.R;

public final class ActivityCalculatorBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind casts the same argument to
   * fill calculatorLayout, so the two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers needing a subclass API must cast it themselves; bind fails if
   * no descendant carries R.id.TitleHead.
   */
  @NonNull
  public final View TitleHead;

  /**
   * btn0 through btn9 and their Kecil counterparts are each filled from their own id and each one
   * is required; a layout lacking any of these ids makes bind throw instead of yielding a binding.
   */
  @NonNull
  public final MaterialButton btn0;

  @NonNull
  public final MaterialButton btn0Kecil;

  @NonNull
  public final MaterialButton btn1;

  @NonNull
  public final MaterialButton btn1Kecil;

  @NonNull
  public final MaterialButton btn2;

  @NonNull
  public final MaterialButton btn2Kecil;

  @NonNull
  public final MaterialButton btn3;

  @NonNull
  public final MaterialButton btn3Kecil;

  @NonNull
  public final MaterialButton btn4;

  @NonNull
  public final MaterialButton btn4Kecil;

  @NonNull
  public final MaterialButton btn5;

  @NonNull
  public final MaterialButton btn5Kecil;

  @NonNull
  public final MaterialButton btn6;

  @NonNull
  public final MaterialButton btn6Kecil;

  @NonNull
  public final MaterialButton btn7;

  @NonNull
  public final MaterialButton btn7Kecil;

  @NonNull
  public final MaterialButton btn8;

  @NonNull
  public final MaterialButton btn8Kecil;

  @NonNull
  public final MaterialButton btn9;

  @NonNull
  public final MaterialButton btn9Kecil;

  /**
   * Required like the digits; bind checks btnAC before btnACKecil, so if both ids are absent the
   * error message names btnAC.
   */
  @NonNull
  public final MaterialButton btnAC;

  @NonNull
  public final MaterialButton btnACKecil;

  @NonNull
  public final MaterialButton btnAkar;

  /**
   * The backspace group spans a MaterialButton, an ImageView and a ConstraintLayout in plain and
   * Kecil forms, all required; the ConstraintLayout fields spell it Backspace while these spell it
   * BackSpace, each matching its own id.
   */
  @NonNull
  public final MaterialButton btnBackSpace;

  @NonNull
  public final ImageView btnBackSpaceImage;

  @NonNull
  public final ImageView btnBackSpaceImageKecil;

  @NonNull
  public final MaterialButton btnBackSpaceKecil;

  /**
   * The operator groups Bagi, Kali, Kurang, Tambah and SamaDengan each pair a MaterialButton with
   * a Background ImageView, both with Kecil twins, and bind requires all of them.
   */
  @NonNull
  public final MaterialButton btnBagi;

  @NonNull
  public final ImageView btnBagiBackground;

  @NonNull
  public final ImageView btnBagiBackgroundKecil;

  @NonNull
  public final MaterialButton btnBagiKecil;

  /**
   * Optional: bind stores whatever the lookup returns without checking, so this is null whenever
   * rootView has no R.id.btnCon descendant, and callers must test it before use.
   */
  @Nullable
  public final MaterialButton btnCon;

  /**
   * Looked up separately from btnCon, so either, both or neither of the two may be null.
   */
  @Nullable
  public final MaterialButton btnConKecil;

  @NonNull
  public final MaterialButton btnCos;

  @NonNull
  public final MaterialButton btnE;

  /**
   * Required, like btnKaliKecil and both Kali Background ImageViews; bind checks btnKali before
   * btnKaliBackground, so if every Kali view is missing the message names btnKali.
   */
  @NonNull
  public final MaterialButton btnKali;

  @NonNull
  public final ImageView btnKaliBackground;

  @NonNull
  public final ImageView btnKaliBackgroundKecil;

  @NonNull
  public final MaterialButton btnKaliKecil;

  @NonNull
  public final MaterialButton btnKurang;

  @NonNull
  public final ImageView btnKurangBackground;

  @NonNull
  public final ImageView btnKurangBackgroundKecil;

  @NonNull
  public final MaterialButton btnKurangKecil;

  /**
   * Required together with btnKurungKecil; unlike the operator buttons it has no Background
   * ImageView field.
   */
  @NonNull
  public final MaterialButton btnKurung;

  @NonNull
  public final MaterialButton btnKurungKecil;

  @NonNull
  public final MaterialButton btnLg;

  /**
   * Start of the optional MinPlus views: btnMinPlus, its two Image views and btnMinPlusKecil are
   * fetched without touching the id variable, so their absence never triggers the missing-view
   * exception.
   */
  @Nullable
  public final MaterialButton btnMinPlus;

  /**
   * Checked on its own, so this ImageView may be null even when btnMinPlus was found.
   */
  @Nullable
  public final ImageView btnMinPlusImage;

  @Nullable
  public final ImageView btnMinPlusImageKecil;

  @Nullable
  public final MaterialButton btnMinPlusKecil;

  /**
   * btnMode, btnPangkat, btnPersen, btnPhi and btnRad are single required buttons with no Kecil
   * twin in this binding.
   */
  @NonNull
  public final MaterialButton btnMode;

  @NonNull
  public final MaterialButton btnPangkat;

  @NonNull
  public final MaterialButton btnPersen;

  @NonNull
  public final MaterialButton btnPhi;

  @NonNull
  public final MaterialButton btnRad;

  /**
   * Paired with btnSamaDenganBackground and the clBtnSamaDengan ConstraintLayout; all three and
   * their Kecil twins must be present for bind to succeed.
   */
  @NonNull
  public final MaterialButton btnSamaDengan;

  @NonNull
  public final ImageView btnSamaDenganBackground;

  @NonNull
  public final ImageView btnSamaDenganBackgroundKecil;

  @NonNull
  public final MaterialButton btnSamaDenganKecil;

  @NonNull
  public final MaterialButton btnSin;

  @NonNull
  public final MaterialButton btnTambah;

  @NonNull
  public final ImageView btnTambahBackground;

  @NonNull
  public final ImageView btnTambahBackgroundKecil;

  @NonNull
  public final MaterialButton btnTambahKecil;

  @NonNull
  public final MaterialButton btnTan;

  /**
   * The Titik group uses Image rather than Background for its ImageView, and besides clBtnTitik it
   * has its own set of glTitik guidelines; all of these are required.
   */
  @NonNull
  public final MaterialButton btnTitik;

  @NonNull
  public final ImageView btnTitikImage;

  @NonNull
  public final ImageView btnTitikImageKecil;

  @NonNull
  public final MaterialButton btnTitikKecil;

  /**
   * Not found by id: bind assigns the root cast to ConstraintLayout, so this is the object getRoot
   * returns and never a descendant view.
   */
  @NonNull
  public final ConstraintLayout calculatorLayout;

  @NonNull
  public final TextView calculatorTitle;

  /**
   * The clBtn ConstraintLayouts come in plain and Kecil pairs for seven names, Backspace, Bagi,
   * Kali, Kurang, SamaDengan, Tambah and Titik, and all fourteen are required.
   */
  @NonNull
  public final ConstraintLayout clBtnBackspace;

  @NonNull
  public final ConstraintLayout clBtnBackspaceKecil;

  @NonNull
  public final ConstraintLayout clBtnBagi;

  @NonNull
  public final ConstraintLayout clBtnBagiKecil;

  @NonNull
  public final ConstraintLayout clBtnKali;

  @NonNull
  public final ConstraintLayout clBtnKaliKecil;

  @NonNull
  public final ConstraintLayout clBtnKurang;

  @NonNull
  public final ConstraintLayout clBtnKurangKecil;

  @NonNull
  public final ConstraintLayout clBtnSamaDengan;

  @NonNull
  public final ConstraintLayout clBtnSamaDenganKecil;

  @NonNull
  public final ConstraintLayout clBtnTambah;

  @NonNull
  public final ConstraintLayout clBtnTambahKecil;

  @NonNull
  public final ConstraintLayout clBtnTitik;

  @NonNull
  public final ConstraintLayout clBtnTitikKecil;

  /**
   * The BS guidelines cover Bottom, End, Start and Top edges with Kecil twins, all required,
   * whereas the MP guidelines further down are all optional.
   */
  @NonNull
  public final Guideline glBSBottom;

  @NonNull
  public final Guideline glBSBottomKecil;

  @NonNull
  public final Guideline glBSEnd;

  @NonNull
  public final Guideline glBSEndKecil;

  @NonNull
  public final Guideline glBSStart;

  @NonNull
  public final Guideline glBSStartKecil;

  @NonNull
  public final Guideline glBSTop;

  @NonNull
  public final Guideline glBSTopKecil;

  /**
   * Optional like the MinPlus buttons: all eight glMP guidelines are fetched without a null check,
   * so a layout without them still binds and leaves these null.
   */
  @Nullable
  public final Guideline glMPBottom;

  @Nullable
  public final Guideline glMPBottomKecil;

  @Nullable
  public final Guideline glMPEnd;

  @Nullable
  public final Guideline glMPEndKecil;

  @Nullable
  public final Guideline glMPStart;

  @Nullable
  public final Guideline glMPStartKecil;

  @Nullable
  public final Guideline glMPTop;

  @Nullable
  public final Guideline glMPTopKecil;

  /**
   * Required, unlike the glMP set; bind checks the eight glTitik guidelines in Bottom, End, Start,
   * Top order, each plain one before its Kecil twin.
   */
  @NonNull
  public final Guideline glTitikBottom;

  @NonNull
  public final Guideline glTitikBottomKecil;

  @NonNull
  public final Guideline glTitikEnd;

  @NonNull
  public final Guideline glTitikEndKecil;

  @NonNull
  public final Guideline glTitikStart;

  @NonNull
  public final Guideline glTitikStartKecil;

  @NonNull
  public final Guideline glTitikTop;

  @NonNull
  public final Guideline glTitikTopKecil;

  /**
   * guideline11, guideline12 and guideline5 are required despite their generic names; bind checks
   * them in that order, so a layout lacking all three reports guideline11.
   */
  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline12;

  @NonNull
  public final Guideline guideline5;

  /**
   * Plain FrameLayout containers, both required; the binding holds them but places nothing inside
   * them.
   */
  @NonNull
  public final FrameLayout mainBanner;

  @NonNull
  public final FrameLayout mainBanner2;

  /**
   * Typed as NativeAdLayout from the imported ads package rather than a platform view; bind
   * requires it just like the two FrameLayout banners.
   */
  @NonNull
  public final NativeAdLayout mainBannerFan;

  /**
   * Nullable like the other MinPlus views; these two lowercase-named ConstraintLayouts are fetched
   * directly by R.id.minplus and R.id.minplusKecil without a null check.
   */
  @Nullable
  public final ConstraintLayout minplus;

  @Nullable
  public final ConstraintLayout minplusKecil;

  /**
   * The only nullable EditText in the binding, so any code touching it must guard against null.
   */
  @Nullable
  public final EditText tbCalculator;

  /**
   * Required EditText; bind guarantees it is non-null, unlike tbCalculator.
   */
  @NonNull
  public final EditText tbCalculator2Operation;

  /**
   * Typed as TextView rather than EditText, like the other tbCalculator2 fields except
   * tbCalculator2Operation.
   */
  @NonNull
  public final TextView tbCalculator2OperationResize;

  @NonNull
  public final TextView tbCalculator2Result;

  @NonNull
  public final TextView tbCalculator2ResultTumbal;

  @NonNull
  public final TextView tbCalculator2Tumbal;

  /**
   * The androidx appcompat Toolbar, not android.widget.Toolbar; a layout declaring the platform
   * class under R.id.toolbar would fail the cast at lookup time.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * tvAkar4 through tvTanh are required TextViews; bind checks them last, so a missing one is
   * reported only after every other required id has been found.
   */
  @NonNull
  public final TextView tvAkar4;

  @NonNull
  public final TextView tvAns;

  @NonNull
  public final TextView tvCosMin;

  @NonNull
  public final TextView tvCosh;

  @NonNull
  public final TextView tvEPangkat;

  @NonNull
  public final TextView tvM;

  @NonNull
  public final TextView tvMC;

  @NonNull
  public final TextView tvMMin;

  @NonNull
  public final TextView tvMPlus;

  @NonNull
  public final TextView tvMR;

  @NonNull
  public final TextView tvPangkat2;

  @NonNull
  public final TextView tvPer;

  @NonNull
  public final TextView tvPrime;

  @NonNull
  public final TextView tvSinMin;

  @NonNull
  public final TextView tvSinh;

  @NonNull
  public final TextView tvTanMin;

  @NonNull
  public final TextView tvTanh;

  /**
   * Copies its arguments into fields without any checks of its own. It is private so that only
   * bind, after its null checks, builds an instance. Argument order must match the parameter list
   * exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivityCalculatorBinding(@NonNull ConstraintLayout rootView, @NonNull View TitleHead,
      @NonNull MaterialButton btn0, @NonNull MaterialButton btn0Kecil, @NonNull MaterialButton btn1,
      @NonNull MaterialButton btn1Kecil, @NonNull MaterialButton btn2,
      @NonNull MaterialButton btn2Kecil, @NonNull MaterialButton btn3,
      @NonNull MaterialButton btn3Kecil, @NonNull MaterialButton btn4,
      @NonNull MaterialButton btn4Kecil, @NonNull MaterialButton btn5,
      @NonNull MaterialButton btn5Kecil, @NonNull MaterialButton btn6,
      @NonNull MaterialButton btn6Kecil, @NonNull MaterialButton btn7,
      @NonNull MaterialButton btn7Kecil, @NonNull MaterialButton btn8,
      @NonNull MaterialButton btn8Kecil, @NonNull MaterialButton btn9,
      @NonNull MaterialButton btn9Kecil, @NonNull MaterialButton btnAC,
      @NonNull MaterialButton btnACKecil, @NonNull MaterialButton btnAkar,
      @NonNull MaterialButton btnBackSpace, @NonNull ImageView btnBackSpaceImage,
      @NonNull ImageView btnBackSpaceImageKecil, @NonNull MaterialButton btnBackSpaceKecil,
      @NonNull MaterialButton btnBagi, @NonNull ImageView btnBagiBackground,
      @NonNull ImageView btnBagiBackgroundKecil, @NonNull MaterialButton btnBagiKecil,
      @Nullable MaterialButton btnCon, @Nullable MaterialButton btnConKecil,
      @NonNull MaterialButton btnCos, @NonNull MaterialButton btnE,
      @NonNull MaterialButton btnKali, @NonNull ImageView btnKaliBackground,
      @NonNull ImageView btnKaliBackgroundKecil, @NonNull MaterialButton btnKaliKecil,
      @NonNull MaterialButton btnKurang, @NonNull ImageView btnKurangBackground,
      @NonNull ImageView btnKurangBackgroundKecil, @NonNull MaterialButton btnKurangKecil,
      @NonNull MaterialButton btnKurung, @NonNull MaterialButton btnKurungKecil,
      @NonNull MaterialButton btnLg, @Nullable MaterialButton btnMinPlus,
      @Nullable ImageView btnMinPlusImage, @Nullable ImageView btnMinPlusImageKecil,
      @Nullable MaterialButton btnMinPlusKecil, @NonNull MaterialButton btnMode,
      @NonNull MaterialButton btnPangkat, @NonNull MaterialButton btnPersen,
      @NonNull MaterialButton btnPhi, @NonNull MaterialButton btnRad,
      @NonNull MaterialButton btnSamaDengan, @NonNull ImageView btnSamaDenganBackground,
      @NonNull ImageView btnSamaDenganBackgroundKecil, @NonNull MaterialButton btnSamaDenganKecil,
      @NonNull MaterialButton btnSin, @NonNull MaterialButton btnTambah,
      @NonNull ImageView btnTambahBackground, @NonNull ImageView btnTambahBackgroundKecil,
      @NonNull MaterialButton btnTambahKecil, @NonNull MaterialButton btnTan,
      @NonNull MaterialButton btnTitik, @NonNull ImageView btnTitikImage,
      @NonNull ImageView btnTitikImageKecil, @NonNull MaterialButton btnTitikKecil,
      @NonNull ConstraintLayout calculatorLayout, @NonNull TextView calculatorTitle,
      @NonNull ConstraintLayout clBtnBackspace, @NonNull ConstraintLayout clBtnBackspaceKecil,
      @NonNull ConstraintLayout clBtnBagi, @NonNull ConstraintLayout clBtnBagiKecil,
      @NonNull ConstraintLayout clBtnKali, @NonNull ConstraintLayout clBtnKaliKecil,
      @NonNull ConstraintLayout clBtnKurang, @NonNull ConstraintLayout clBtnKurangKecil,
      @NonNull ConstraintLayout clBtnSamaDengan, @NonNull ConstraintLayout clBtnSamaDenganKecil,
      @NonNull ConstraintLayout clBtnTambah, @NonNull ConstraintLayout clBtnTambahKecil,
      @NonNull ConstraintLayout clBtnTitik, @NonNull ConstraintLayout clBtnTitikKecil,
      @NonNull Guideline glBSBottom, @NonNull Guideline glBSBottomKecil, @NonNull Guideline glBSEnd,
      @NonNull Guideline glBSEndKecil, @NonNull Guideline glBSStart,
      @NonNull Guideline glBSStartKecil, @NonNull Guideline glBSTop,
      @NonNull Guideline glBSTopKecil, @Nullable Guideline glMPBottom,
      @Nullable Guideline glMPBottomKecil, @Nullable Guideline glMPEnd,
      @Nullable Guideline glMPEndKecil, @Nullable Guideline glMPStart,
      @Nullable Guideline glMPStartKecil, @Nullable Guideline glMPTop,
      @Nullable Guideline glMPTopKecil, @NonNull Guideline glTitikBottom,
      @NonNull Guideline glTitikBottomKecil, @NonNull Guideline glTitikEnd,
      @NonNull Guideline glTitikEndKecil, @NonNull Guideline glTitikStart,
      @NonNull Guideline glTitikStartKecil, @NonNull Guideline glTitikTop,
      @NonNull Guideline glTitikTopKecil, @NonNull Guideline guideline11,
      @NonNull Guideline guideline12, @NonNull Guideline guideline5,
      @NonNull FrameLayout mainBanner, @NonNull FrameLayout mainBanner2,
      @NonNull NativeAdLayout mainBannerFan, @Nullable ConstraintLayout minplus,
      @Nullable ConstraintLayout minplusKecil, @Nullable EditText tbCalculator,
      @NonNull EditText tbCalculator2Operation, @NonNull TextView tbCalculator2OperationResize,
      @NonNull TextView tbCalculator2Result, @NonNull TextView tbCalculator2ResultTumbal,
      @NonNull TextView tbCalculator2Tumbal, @NonNull Toolbar toolbar, @NonNull TextView tvAkar4,
      @NonNull TextView tvAns, @NonNull TextView tvCosMin, @NonNull TextView tvCosh,
      @NonNull TextView tvEPangkat, @NonNull TextView tvM, @NonNull TextView tvMC,
      @NonNull TextView tvMMin, @NonNull TextView tvMPlus, @NonNull TextView tvMR,
      @NonNull TextView tvPangkat2, @NonNull TextView tvPer, @NonNull TextView tvPrime,
      @NonNull TextView tvSinMin, @NonNull TextView tvSinh, @NonNull TextView tvTanMin,
      @NonNull TextView tvTanh) {
    // rootView and calculatorLayout receive the same object from bind, so they stay identical for
    // the lifetime of the binding.
    this.rootView = rootView;
    this.TitleHead = TitleHead;
    this.btn0 = btn0;
    this.btn0Kecil = btn0Kecil;
    this.btn1 = btn1;
    this.btn1Kecil = btn1Kecil;
    this.btn2 = btn2;
    this.btn2Kecil = btn2Kecil;
    this.btn3 = btn3;
    this.btn3Kecil = btn3Kecil;
    this.btn4 = btn4;
    this.btn4Kecil = btn4Kecil;
    this.btn5 = btn5;
    this.btn5Kecil = btn5Kecil;
    this.btn6 = btn6;
    this.btn6Kecil = btn6Kecil;
    this.btn7 = btn7;
    this.btn7Kecil = btn7Kecil;
    this.btn8 = btn8;
    this.btn8Kecil = btn8Kecil;
    this.btn9 = btn9;
    this.btn9Kecil = btn9Kecil;
    this.btnAC = btnAC;
    this.btnACKecil = btnACKecil;
    this.btnAkar = btnAkar;
    this.btnBackSpace = btnBackSpace;
    this.btnBackSpaceImage = btnBackSpaceImage;
    this.btnBackSpaceImageKecil = btnBackSpaceImageKecil;
    this.btnBackSpaceKecil = btnBackSpaceKecil;
    this.btnBagi = btnBagi;
    this.btnBagiBackground = btnBagiBackground;
    this.btnBagiBackgroundKecil = btnBagiBackgroundKecil;
    this.btnBagiKecil = btnBagiKecil;
    this.btnCon = btnCon;
    this.btnConKecil = btnConKecil;
    this.btnCos = btnCos;
    this.btnE = btnE;
    this.btnKali = btnKali;
    this.btnKaliBackground = btnKaliBackground;
    this.btnKaliBackgroundKecil = btnKaliBackgroundKecil;
    this.btnKaliKecil = btnKaliKecil;
    this.btnKurang = btnKurang;
    this.btnKurangBackground = btnKurangBackground;
    this.btnKurangBackgroundKecil = btnKurangBackgroundKecil;
    this.btnKurangKecil = btnKurangKecil;
    this.btnKurung = btnKurung;
    this.btnKurungKecil = btnKurungKecil;
    this.btnLg = btnLg;
    this.btnMinPlus = btnMinPlus;
    this.btnMinPlusImage = btnMinPlusImage;
    this.btnMinPlusImageKecil = btnMinPlusImageKecil;
    this.btnMinPlusKecil = btnMinPlusKecil;
    this.btnMode = btnMode;
    this.btnPangkat = btnPangkat;
    this.btnPersen = btnPersen;
    this.btnPhi = btnPhi;
    this.btnRad = btnRad;
    this.btnSamaDengan = btnSamaDengan;
    this.btnSamaDenganBackground = btnSamaDenganBackground;
    this.btnSamaDenganBackgroundKecil = btnSamaDenganBackgroundKecil;
    this.btnSamaDenganKecil = btnSamaDenganKecil;
    this.btnSin = btnSin;
    this.btnTambah = btnTambah;
    this.btnTambahBackground = btnTambahBackground;
    this.btnTambahBackgroundKecil = btnTambahBackgroundKecil;
    this.btnTambahKecil = btnTambahKecil;
    this.btnTan = btnTan;
    this.btnTitik = btnTitik;
    this.btnTitikImage = btnTitikImage;
    this.btnTitikImageKecil = btnTitikImageKecil;
    this.btnTitikKecil = btnTitikKecil;
    this.calculatorLayout = calculatorLayout;
    this.calculatorTitle = calculatorTitle;
    this.clBtnBackspace = clBtnBackspace;
    this.clBtnBackspaceKecil = clBtnBackspaceKecil;
    this.clBtnBagi = clBtnBagi;
    this.clBtnBagiKecil = clBtnBagiKecil;
    this.clBtnKali = clBtnKali;
    this.clBtnKaliKecil = clBtnKaliKecil;
    this.clBtnKurang = clBtnKurang;
    this.clBtnKurangKecil = clBtnKurangKecil;
    this.clBtnSamaDengan = clBtnSamaDengan;
    this.clBtnSamaDenganKecil = clBtnSamaDenganKecil;
    this.clBtnTambah = clBtnTambah;
    this.clBtnTambahKecil = clBtnTambahKecil;
    this.clBtnTitik = clBtnTitik;
    this.clBtnTitikKecil = clBtnTitikKecil;
    this.glBSBottom = glBSBottom;
    this.glBSBottomKecil = glBSBottomKecil;
    this.glBSEnd = glBSEnd;
    this.glBSEndKecil = glBSEndKecil;
    this.glBSStart = glBSStart;
    this.glBSStartKecil = glBSStartKecil;
    this.glBSTop = glBSTop;
    this.glBSTopKecil = glBSTopKecil;
    this.glMPBottom = glMPBottom;
    this.glMPBottomKecil = glMPBottomKecil;
    this.glMPEnd = glMPEnd;
    this.glMPEndKecil = glMPEndKecil;
    this.glMPStart = glMPStart;
    this.glMPStartKecil = glMPStartKecil;
    this.glMPTop = glMPTop;
    this.glMPTopKecil = glMPTopKecil;
    this.glTitikBottom = glTitikBottom;
    this.glTitikBottomKecil = glTitikBottomKecil;
    this.glTitikEnd = glTitikEnd;
    this.glTitikEndKecil = glTitikEndKecil;
    this.glTitikStart = glTitikStart;
    this.glTitikStartKecil = glTitikStartKecil;
    this.glTitikTop = glTitikTop;
    this.glTitikTopKecil = glTitikTopKecil;
    this.guideline11 = guideline11;
    this.guideline12 = guideline12;
    this.guideline5 = guideline5;
    this.mainBanner = mainBanner;
    this.mainBanner2 = mainBanner2;
    this.mainBannerFan = mainBannerFan;
    this.minplus = minplus;
    this.minplusKecil = minplusKecil;
    this.tbCalculator = tbCalculator;
    this.tbCalculator2Operation = tbCalculator2Operation;
    this.tbCalculator2OperationResize = tbCalculator2OperationResize;
    this.tbCalculator2Result = tbCalculator2Result;
    this.tbCalculator2ResultTumbal = tbCalculator2ResultTumbal;
    this.tbCalculator2Tumbal = tbCalculator2Tumbal;
    this.toolbar = toolbar;
    this.tvAkar4 = tvAkar4;
    this.tvAns = tvAns;
    this.tvCosMin = tvCosMin;
    this.tvCosh = tvCosh;
    this.tvEPangkat = tvEPangkat;
    this.tvM = tvM;
    this.tvMC = tvMC;
    this.tvMMin = tvMMin;
    this.tvMPlus = tvMPlus;
    this.tvMR = tvMR;
    this.tvPangkat2 = tvPangkat2;
    this.tvPer = tvPer;
    this.tvPrime = tvPrime;
    this.tvSinMin = tvSinMin;
    this.tvSinh = tvSinh;
    this.tvTanMin = tvTanMin;
    this.tvTanh = tvTanh;
  }

  /**
   * Implements ViewBinding by returning the ConstraintLayout passed to bind, never a new view, so
   * repeated calls yield the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the root element are
   * not turned into LayoutParams until the view is added somewhere.
   */
  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_calculator and binds it. parent may be null only when
   * attachToParent is false; when it is true, parent must be non-null because addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so inflate returns the layout root itself
    // rather than the parent, while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    // Attaching by hand keeps the layout root as the view handed to bind; attaching through the
    // inflater would have returned the parent, and bind would then cast and search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw for a missing required id; by then the root has already been added to parent
    // if attachToParent was true.
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a ConstraintLayout, since it is cast twice,
   * and must hold every required id beneath it; the first required id found absent, in checking
   * order, is the one named in the exception.
   */
  @NonNull
  public static ActivityCalculatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // The labeled block gives a single failure exit: each required lookup first writes its id into
    // id, so after a break that variable holds exactly the id that failed. Finishing the block
    // normally always ends in its return, so the code after it runs only on a break.
    missingId: {
      // Lookups run in ASCII order of id name, which is why TitleHead comes first, guideline5
      // follows guideline12, and Image views sit between a button and its Kecil twin.
      id = R.id.TitleHead;
      // findChildViewById is generic in its return type, so a view whose class does not match the
      // declared local type throws ClassCastException here instead of being treated as missing.
      View TitleHead = ViewBindings.findChildViewById(rootView, id);
      if (TitleHead == null) {
        break missingId;
      }

      id = R.id.btn0;
      MaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      // If btn0 exists but btn0Kecil does not, id is R.id.btn0Kecil when the break happens, so the
      // message names btn0Kecil.
      id = R.id.btn0Kecil;
      MaterialButton btn0Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn0Kecil == null) {
        break missingId;
      }

      id = R.id.btn1;
      MaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn1Kecil;
      MaterialButton btn1Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn1Kecil == null) {
        break missingId;
      }

      id = R.id.btn2;
      MaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn2Kecil;
      MaterialButton btn2Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn2Kecil == null) {
        break missingId;
      }

      id = R.id.btn3;
      MaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn3Kecil;
      MaterialButton btn3Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn3Kecil == null) {
        break missingId;
      }

      id = R.id.btn4;
      MaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn4Kecil;
      MaterialButton btn4Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn4Kecil == null) {
        break missingId;
      }

      id = R.id.btn5;
      MaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn5Kecil;
      MaterialButton btn5Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn5Kecil == null) {
        break missingId;
      }

      id = R.id.btn6;
      MaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn6Kecil;
      MaterialButton btn6Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn6Kecil == null) {
        break missingId;
      }

      id = R.id.btn7;
      MaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn7Kecil;
      MaterialButton btn7Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn7Kecil == null) {
        break missingId;
      }

      id = R.id.btn8;
      MaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn8Kecil;
      MaterialButton btn8Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn8Kecil == null) {
        break missingId;
      }

      id = R.id.btn9;
      MaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn9Kecil;
      MaterialButton btn9Kecil = ViewBindings.findChildViewById(rootView, id);
      if (btn9Kecil == null) {
        break missingId;
      }

      id = R.id.btnAC;
      MaterialButton btnAC = ViewBindings.findChildViewById(rootView, id);
      if (btnAC == null) {
        break missingId;
      }

      id = R.id.btnACKecil;
      MaterialButton btnACKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnACKecil == null) {
        break missingId;
      }

      id = R.id.btnAkar;
      MaterialButton btnAkar = ViewBindings.findChildViewById(rootView, id);
      if (btnAkar == null) {
        break missingId;
      }

      id = R.id.btnBackSpace;
      MaterialButton btnBackSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSpace == null) {
        break missingId;
      }

      id = R.id.btnBackSpaceImage;
      ImageView btnBackSpaceImage = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSpaceImage == null) {
        break missingId;
      }

      id = R.id.btnBackSpaceImageKecil;
      ImageView btnBackSpaceImageKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSpaceImageKecil == null) {
        break missingId;
      }

      id = R.id.btnBackSpaceKecil;
      MaterialButton btnBackSpaceKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSpaceKecil == null) {
        break missingId;
      }

      id = R.id.btnBagi;
      MaterialButton btnBagi = ViewBindings.findChildViewById(rootView, id);
      if (btnBagi == null) {
        break missingId;
      }

      id = R.id.btnBagiBackground;
      ImageView btnBagiBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnBagiBackground == null) {
        break missingId;
      }

      id = R.id.btnBagiBackgroundKecil;
      ImageView btnBagiBackgroundKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnBagiBackgroundKecil == null) {
        break missingId;
      }

      id = R.id.btnBagiKecil;
      MaterialButton btnBagiKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnBagiKecil == null) {
        break missingId;
      }

      // Optional lookup: the R.id constant goes straight into the call and id is left untouched,
      // because a null here is stored rather than reported.
      MaterialButton btnCon = ViewBindings.findChildViewById(rootView, R.id.btnCon);

      // Looked up even when btnCon came back null; the two results do not depend on each other.
      MaterialButton btnConKecil = ViewBindings.findChildViewById(rootView, R.id.btnConKecil);

      // Required checks resume; id is reassigned before the lookup so that a failure names btnCos
      // rather than the previous required id, btnBagiKecil.
      id = R.id.btnCos;
      MaterialButton btnCos = ViewBindings.findChildViewById(rootView, id);
      if (btnCos == null) {
        break missingId;
      }

      id = R.id.btnE;
      MaterialButton btnE = ViewBindings.findChildViewById(rootView, id);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btnKali;
      MaterialButton btnKali = ViewBindings.findChildViewById(rootView, id);
      if (btnKali == null) {
        break missingId;
      }

      id = R.id.btnKaliBackground;
      ImageView btnKaliBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnKaliBackground == null) {
        break missingId;
      }

      id = R.id.btnKaliBackgroundKecil;
      ImageView btnKaliBackgroundKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnKaliBackgroundKecil == null) {
        break missingId;
      }

      id = R.id.btnKaliKecil;
      MaterialButton btnKaliKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnKaliKecil == null) {
        break missingId;
      }

      id = R.id.btnKurang;
      MaterialButton btnKurang = ViewBindings.findChildViewById(rootView, id);
      if (btnKurang == null) {
        break missingId;
      }

      id = R.id.btnKurangBackground;
      ImageView btnKurangBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnKurangBackground == null) {
        break missingId;
      }

      id = R.id.btnKurangBackgroundKecil;
      ImageView btnKurangBackgroundKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnKurangBackgroundKecil == null) {
        break missingId;
      }

      id = R.id.btnKurangKecil;
      MaterialButton btnKurangKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnKurangKecil == null) {
        break missingId;
      }

      id = R.id.btnKurung;
      MaterialButton btnKurung = ViewBindings.findChildViewById(rootView, id);
      if (btnKurung == null) {
        break missingId;
      }

      id = R.id.btnKurungKecil;
      MaterialButton btnKurungKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnKurungKecil == null) {
        break missingId;
      }

      id = R.id.btnLg;
      MaterialButton btnLg = ViewBindings.findChildViewById(rootView, id);
      if (btnLg == null) {
        break missingId;
      }

      // Four optional MinPlus lookups in a row; none of them can end bind, so a layout lacking all
      // of them still reaches btnMode with nulls in these locals.
      MaterialButton btnMinPlus = ViewBindings.findChildViewById(rootView, R.id.btnMinPlus);

      ImageView btnMinPlusImage = ViewBindings.findChildViewById(rootView, R.id.btnMinPlusImage);

      ImageView btnMinPlusImageKecil = ViewBindings.findChildViewById(rootView,
          R.id.btnMinPlusImageKecil);

      MaterialButton btnMinPlusKecil = ViewBindings.findChildViewById(rootView,
          R.id.btnMinPlusKecil);

      id = R.id.btnMode;
      MaterialButton btnMode = ViewBindings.findChildViewById(rootView, id);
      if (btnMode == null) {
        break missingId;
      }

      id = R.id.btnPangkat;
      MaterialButton btnPangkat = ViewBindings.findChildViewById(rootView, id);
      if (btnPangkat == null) {
        break missingId;
      }

      id = R.id.btnPersen;
      MaterialButton btnPersen = ViewBindings.findChildViewById(rootView, id);
      if (btnPersen == null) {
        break missingId;
      }

      id = R.id.btnPhi;
      MaterialButton btnPhi = ViewBindings.findChildViewById(rootView, id);
      if (btnPhi == null) {
        break missingId;
      }

      id = R.id.btnRad;
      MaterialButton btnRad = ViewBindings.findChildViewById(rootView, id);
      if (btnRad == null) {
        break missingId;
      }

      id = R.id.btnSamaDengan;
      MaterialButton btnSamaDengan = ViewBindings.findChildViewById(rootView, id);
      if (btnSamaDengan == null) {
        break missingId;
      }

      id = R.id.btnSamaDenganBackground;
      ImageView btnSamaDenganBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSamaDenganBackground == null) {
        break missingId;
      }

      id = R.id.btnSamaDenganBackgroundKecil;
      ImageView btnSamaDenganBackgroundKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnSamaDenganBackgroundKecil == null) {
        break missingId;
      }

      id = R.id.btnSamaDenganKecil;
      MaterialButton btnSamaDenganKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnSamaDenganKecil == null) {
        break missingId;
      }

      id = R.id.btnSin;
      MaterialButton btnSin = ViewBindings.findChildViewById(rootView, id);
      if (btnSin == null) {
        break missingId;
      }

      id = R.id.btnTambah;
      MaterialButton btnTambah = ViewBindings.findChildViewById(rootView, id);
      if (btnTambah == null) {
        break missingId;
      }

      id = R.id.btnTambahBackground;
      ImageView btnTambahBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnTambahBackground == null) {
        break missingId;
      }

      id = R.id.btnTambahBackgroundKecil;
      ImageView btnTambahBackgroundKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnTambahBackgroundKecil == null) {
        break missingId;
      }

      id = R.id.btnTambahKecil;
      MaterialButton btnTambahKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnTambahKecil == null) {
        break missingId;
      }

      id = R.id.btnTan;
      MaterialButton btnTan = ViewBindings.findChildViewById(rootView, id);
      if (btnTan == null) {
        break missingId;
      }

      id = R.id.btnTitik;
      MaterialButton btnTitik = ViewBindings.findChildViewById(rootView, id);
      if (btnTitik == null) {
        break missingId;
      }

      id = R.id.btnTitikImage;
      ImageView btnTitikImage = ViewBindings.findChildViewById(rootView, id);
      if (btnTitikImage == null) {
        break missingId;
      }

      id = R.id.btnTitikImageKecil;
      ImageView btnTitikImageKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnTitikImageKecil == null) {
        break missingId;
      }

      id = R.id.btnTitikKecil;
      MaterialButton btnTitikKecil = ViewBindings.findChildViewById(rootView, id);
      if (btnTitikKecil == null) {
        break missingId;
      }

      // The root itself fills calculatorLayout instead of a child lookup, so no id is checked
      // here; a root that is not a ConstraintLayout throws ClassCastException at this point, after
      // all the button checks above have passed.
      ConstraintLayout calculatorLayout = (ConstraintLayout) rootView;

      // Required lookups continue after the cast, and failures from here on still report through
      // the same id variable.
      id = R.id.calculatorTitle;
      TextView calculatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTitle == null) {
        break missingId;
      }

      id = R.id.clBtnBackspace;
      ConstraintLayout clBtnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (clBtnBackspace == null) {
        break missingId;
      }

      id = R.id.clBtnBackspaceKecil;
      ConstraintLayout clBtnBackspaceKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnBackspaceKecil == null) {
        break missingId;
      }

      id = R.id.clBtnBagi;
      ConstraintLayout clBtnBagi = ViewBindings.findChildViewById(rootView, id);
      if (clBtnBagi == null) {
        break missingId;
      }

      id = R.id.clBtnBagiKecil;
      ConstraintLayout clBtnBagiKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnBagiKecil == null) {
        break missingId;
      }

      id = R.id.clBtnKali;
      ConstraintLayout clBtnKali = ViewBindings.findChildViewById(rootView, id);
      if (clBtnKali == null) {
        break missingId;
      }

      id = R.id.clBtnKaliKecil;
      ConstraintLayout clBtnKaliKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnKaliKecil == null) {
        break missingId;
      }

      id = R.id.clBtnKurang;
      ConstraintLayout clBtnKurang = ViewBindings.findChildViewById(rootView, id);
      if (clBtnKurang == null) {
        break missingId;
      }

      id = R.id.clBtnKurangKecil;
      ConstraintLayout clBtnKurangKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnKurangKecil == null) {
        break missingId;
      }

      id = R.id.clBtnSamaDengan;
      ConstraintLayout clBtnSamaDengan = ViewBindings.findChildViewById(rootView, id);
      if (clBtnSamaDengan == null) {
        break missingId;
      }

      id = R.id.clBtnSamaDenganKecil;
      ConstraintLayout clBtnSamaDenganKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnSamaDenganKecil == null) {
        break missingId;
      }

      id = R.id.clBtnTambah;
      ConstraintLayout clBtnTambah = ViewBindings.findChildViewById(rootView, id);
      if (clBtnTambah == null) {
        break missingId;
      }

      id = R.id.clBtnTambahKecil;
      ConstraintLayout clBtnTambahKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnTambahKecil == null) {
        break missingId;
      }

      id = R.id.clBtnTitik;
      ConstraintLayout clBtnTitik = ViewBindings.findChildViewById(rootView, id);
      if (clBtnTitik == null) {
        break missingId;
      }

      id = R.id.clBtnTitikKecil;
      ConstraintLayout clBtnTitikKecil = ViewBindings.findChildViewById(rootView, id);
      if (clBtnTitikKecil == null) {
        break missingId;
      }

      id = R.id.glBSBottom;
      Guideline glBSBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBSBottom == null) {
        break missingId;
      }

      id = R.id.glBSBottomKecil;
      Guideline glBSBottomKecil = ViewBindings.findChildViewById(rootView, id);
      if (glBSBottomKecil == null) {
        break missingId;
      }

      id = R.id.glBSEnd;
      Guideline glBSEnd = ViewBindings.findChildViewById(rootView, id);
      if (glBSEnd == null) {
        break missingId;
      }

      id = R.id.glBSEndKecil;
      Guideline glBSEndKecil = ViewBindings.findChildViewById(rootView, id);
      if (glBSEndKecil == null) {
        break missingId;
      }

      id = R.id.glBSStart;
      Guideline glBSStart = ViewBindings.findChildViewById(rootView, id);
      if (glBSStart == null) {
        break missingId;
      }

      id = R.id.glBSStartKecil;
      Guideline glBSStartKecil = ViewBindings.findChildViewById(rootView, id);
      if (glBSStartKecil == null) {
        break missingId;
      }

      id = R.id.glBSTop;
      Guideline glBSTop = ViewBindings.findChildViewById(rootView, id);
      if (glBSTop == null) {
        break missingId;
      }

      id = R.id.glBSTopKecil;
      Guideline glBSTopKecil = ViewBindings.findChildViewById(rootView, id);
      if (glBSTopKecil == null) {
        break missingId;
      }

      // Optional guidelines; a missing one leaves its local null, and that null flows unchanged
      // into the constructor and the matching @Nullable field.
      Guideline glMPBottom = ViewBindings.findChildViewById(rootView, R.id.glMPBottom);

      Guideline glMPBottomKecil = ViewBindings.findChildViewById(rootView, R.id.glMPBottomKecil);

      Guideline glMPEnd = ViewBindings.findChildViewById(rootView, R.id.glMPEnd);

      Guideline glMPEndKecil = ViewBindings.findChildViewById(rootView, R.id.glMPEndKecil);

      Guideline glMPStart = ViewBindings.findChildViewById(rootView, R.id.glMPStart);

      Guideline glMPStartKecil = ViewBindings.findChildViewById(rootView, R.id.glMPStartKecil);

      Guideline glMPTop = ViewBindings.findChildViewById(rootView, R.id.glMPTop);

      Guideline glMPTopKecil = ViewBindings.findChildViewById(rootView, R.id.glMPTopKecil);

      // Back to required guidelines; id moves from the last required value, R.id.glBSTopKecil, to
      // this one before the lookup.
      id = R.id.glTitikBottom;
      Guideline glTitikBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTitikBottom == null) {
        break missingId;
      }

      id = R.id.glTitikBottomKecil;
      Guideline glTitikBottomKecil = ViewBindings.findChildViewById(rootView, id);
      if (glTitikBottomKecil == null) {
        break missingId;
      }

      id = R.id.glTitikEnd;
      Guideline glTitikEnd = ViewBindings.findChildViewById(rootView, id);
      if (glTitikEnd == null) {
        break missingId;
      }

      id = R.id.glTitikEndKecil;
      Guideline glTitikEndKecil = ViewBindings.findChildViewById(rootView, id);
      if (glTitikEndKecil == null) {
        break missingId;
      }

      id = R.id.glTitikStart;
      Guideline glTitikStart = ViewBindings.findChildViewById(rootView, id);
      if (glTitikStart == null) {
        break missingId;
      }

      id = R.id.glTitikStartKecil;
      Guideline glTitikStartKecil = ViewBindings.findChildViewById(rootView, id);
      if (glTitikStartKecil == null) {
        break missingId;
      }

      id = R.id.glTitikTop;
      Guideline glTitikTop = ViewBindings.findChildViewById(rootView, id);
      if (glTitikTop == null) {
        break missingId;
      }

      id = R.id.glTitikTopKecil;
      Guideline glTitikTopKecil = ViewBindings.findChildViewById(rootView, id);
      if (glTitikTopKecil == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.guideline12;
      Guideline guideline12 = ViewBindings.findChildViewById(rootView, id);
      if (guideline12 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.mainBanner;
      FrameLayout mainBanner = ViewBindings.findChildViewById(rootView, id);
      if (mainBanner == null) {
        break missingId;
      }

      id = R.id.mainBanner2;
      FrameLayout mainBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBanner2 == null) {
        break missingId;
      }

      // The ads container uses the same generic lookup, so a view under R.id.mainBannerFan that is
      // not a NativeAdLayout fails with ClassCastException rather than with the missing-view
      // message.
      id = R.id.mainBannerFan;
      NativeAdLayout mainBannerFan = ViewBindings.findChildViewById(rootView, id);
      if (mainBannerFan == null) {
        break missingId;
      }

      // minplus and minplusKecil are optional and are looked up between the required ad views and
      // the required tbCalculator2 fields.
      ConstraintLayout minplus = ViewBindings.findChildViewById(rootView, R.id.minplus);

      ConstraintLayout minplusKecil = ViewBindings.findChildViewById(rootView, R.id.minplusKecil);

      // tbCalculator is optional even though tbCalculator2Operation, checked next, is required, so
      // a layout may hold the second without the first.
      EditText tbCalculator = ViewBindings.findChildViewById(rootView, R.id.tbCalculator);

      id = R.id.tbCalculator2Operation;
      EditText tbCalculator2Operation = ViewBindings.findChildViewById(rootView, id);
      if (tbCalculator2Operation == null) {
        break missingId;
      }

      id = R.id.tbCalculator2OperationResize;
      TextView tbCalculator2OperationResize = ViewBindings.findChildViewById(rootView, id);
      if (tbCalculator2OperationResize == null) {
        break missingId;
      }

      id = R.id.tbCalculator2Result;
      TextView tbCalculator2Result = ViewBindings.findChildViewById(rootView, id);
      if (tbCalculator2Result == null) {
        break missingId;
      }

      id = R.id.tbCalculator2ResultTumbal;
      TextView tbCalculator2ResultTumbal = ViewBindings.findChildViewById(rootView, id);
      if (tbCalculator2ResultTumbal == null) {
        break missingId;
      }

      id = R.id.tbCalculator2Tumbal;
      TextView tbCalculator2Tumbal = ViewBindings.findChildViewById(rootView, id);
      if (tbCalculator2Tumbal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If any of these final checks fails, every view above has already been found, but none is
      // kept: the locals are discarded and no binding is built.
      id = R.id.tvAkar4;
      TextView tvAkar4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAkar4 == null) {
        break missingId;
      }

      id = R.id.tvAns;
      TextView tvAns = ViewBindings.findChildViewById(rootView, id);
      if (tvAns == null) {
        break missingId;
      }

      id = R.id.tvCosMin;
      TextView tvCosMin = ViewBindings.findChildViewById(rootView, id);
      if (tvCosMin == null) {
        break missingId;
      }

      id = R.id.tvCosh;
      TextView tvCosh = ViewBindings.findChildViewById(rootView, id);
      if (tvCosh == null) {
        break missingId;
      }

      id = R.id.tvEPangkat;
      TextView tvEPangkat = ViewBindings.findChildViewById(rootView, id);
      if (tvEPangkat == null) {
        break missingId;
      }

      id = R.id.tvM;
      TextView tvM = ViewBindings.findChildViewById(rootView, id);
      if (tvM == null) {
        break missingId;
      }

      id = R.id.tvMC;
      TextView tvMC = ViewBindings.findChildViewById(rootView, id);
      if (tvMC == null) {
        break missingId;
      }

      id = R.id.tvMMin;
      TextView tvMMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMMin == null) {
        break missingId;
      }

      id = R.id.tvMPlus;
      TextView tvMPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvMPlus == null) {
        break missingId;
      }

      id = R.id.tvMR;
      TextView tvMR = ViewBindings.findChildViewById(rootView, id);
      if (tvMR == null) {
        break missingId;
      }

      id = R.id.tvPangkat2;
      TextView tvPangkat2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPangkat2 == null) {
        break missingId;
      }

      id = R.id.tvPer;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.tvPrime;
      TextView tvPrime = ViewBindings.findChildViewById(rootView, id);
      if (tvPrime == null) {
        break missingId;
      }

      id = R.id.tvSinMin;
      TextView tvSinMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSinMin == null) {
        break missingId;
      }

      id = R.id.tvSinh;
      TextView tvSinh = ViewBindings.findChildViewById(rootView, id);
      if (tvSinh == null) {
        break missingId;
      }

      id = R.id.tvTanMin;
      TextView tvTanMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTanMin == null) {
        break missingId;
      }

      // Last required check; reaching the return below means every required id resolved.
      id = R.id.tvTanh;
      TextView tvTanh = ViewBindings.findChildViewById(rootView, id);
      if (tvTanh == null) {
        break missingId;
      }

      // Builds the binding from the locals in the constructor's parameter order; the second cast
      // of the root cannot fail here, since the same cast already passed when calculatorLayout was
      // set.
      return new ActivityCalculatorBinding((ConstraintLayout) rootView, TitleHead, btn0, btn0Kecil,
          btn1, btn1Kecil, btn2, btn2Kecil, btn3, btn3Kecil, btn4, btn4Kecil, btn5, btn5Kecil, btn6,
          btn6Kecil, btn7, btn7Kecil, btn8, btn8Kecil, btn9, btn9Kecil, btnAC, btnACKecil, btnAkar,
          btnBackSpace, btnBackSpaceImage, btnBackSpaceImageKecil, btnBackSpaceKecil, btnBagi,
          btnBagiBackground, btnBagiBackgroundKecil, btnBagiKecil, btnCon, btnConKecil, btnCos,
          btnE, btnKali, btnKaliBackground, btnKaliBackgroundKecil, btnKaliKecil, btnKurang,
          btnKurangBackground, btnKurangBackgroundKecil, btnKurangKecil, btnKurung, btnKurungKecil,
          btnLg, btnMinPlus, btnMinPlusImage, btnMinPlusImageKecil, btnMinPlusKecil, btnMode,
          btnPangkat, btnPersen, btnPhi, btnRad, btnSamaDengan, btnSamaDenganBackground,
          btnSamaDenganBackgroundKecil, btnSamaDenganKecil, btnSin, btnTambah, btnTambahBackground,
          btnTambahBackgroundKecil, btnTambahKecil, btnTan, btnTitik, btnTitikImage,
          btnTitikImageKecil, btnTitikKecil, calculatorLayout, calculatorTitle, clBtnBackspace,
          clBtnBackspaceKecil, clBtnBagi, clBtnBagiKecil, clBtnKali, clBtnKaliKecil, clBtnKurang,
          clBtnKurangKecil, clBtnSamaDengan, clBtnSamaDenganKecil, clBtnTambah, clBtnTambahKecil,
          clBtnTitik, clBtnTitikKecil, glBSBottom, glBSBottomKecil, glBSEnd, glBSEndKecil, glBSStart,
          glBSStartKecil, glBSTop, glBSTopKecil, glMPBottom, glMPBottomKecil, glMPEnd, glMPEndKecil,
          glMPStart, glMPStartKecil, glMPTop, glMPTopKecil, glTitikBottom, glTitikBottomKecil,
          glTitikEnd, glTitikEndKecil, glTitikStart, glTitikStartKecil, glTitikTop,
          glTitikTopKecil, guideline11, guideline12, guideline5, mainBanner, mainBanner2,
          mainBannerFan, minplus, minplusKecil, tbCalculator, tbCalculator2Operation,
          tbCalculator2OperationResize, tbCalculator2Result, tbCalculator2ResultTumbal,
          tbCalculator2Tumbal, toolbar, tvAkar4, tvAns, tvCosMin, tvCosh, tvEPangkat, tvM, tvMC,
          tvMMin, tvMPlus, tvMR, tvPangkat2, tvPer, tvPrime, tvSinMin, tvSinh, tvTanMin, tvTanh);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/name form, for example the package followed by :id/btn0Kecil, so the message
    // names the id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate or bind need no throws
    // clause, and an incomplete layout fails at bind time instead of later when a field is
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
