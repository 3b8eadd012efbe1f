/*
 * Extension properties on Activity that look up the views of tender_detail_activity by id, one per
 * view, each typed as the widget that id holds. Each is a getter without a backing field, so every
 * read calls findViewById again and walks the view tree. The !! makes a read throw
 * NullPointerException when the id is absent from the current content view, for example before
 * setContentView or on another layout. A declared type that does not match the view fails with
 * ClassCastException at the read.
 */
package kotlinx.android.synthetic.main.tender_detail_activity

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.obnovan.minials.R
import com.zalravo.tender.detail.widget.TenderDetailAQualificationView
import com.zalravo.tender.detail.widget.TenderDetailBOverview
import com.zalravo.tender.detail.widget.TenderDetailCRegistrationTime
import com.zalravo.tender.detail.widget.TenderDetailDQuotesTime
import com.zalravo.tender.detail.widget.TenderDetailEEvaluationTime
import com.zalravo.tender.detail.widget.TenderDetailFIntroduction
import com.zalravo.tender.detail.widget.TenderDetailGCertificationMaterial
import com.zalravo.tender.detail.widget.TenderDetailHVehicle
import com.zalravo.tender.detail.widget.TenderDetailIBondMoney
import com.zalravo.tender.detail.widget.TenderDetailJContact

/*
 * The views of layout tender_detail_activity as properties of the Activity that shows it, as the
 * Kotlin Android Extensions plug-in would give them (no such compiler plug-in is used here).
 */

val Activity.root_detail: View get() = findViewById(R.id.root_detail)!!
/**
 * These properties apply to any Activity, not only the tender detail one, so code reading them
 * elsewhere compiles but fails at runtime if that layout lacks the id.
 */
val Activity.btn_commit: Button get() = findViewById(R.id.btn_commit)!!
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)!!
/**
 * The tender widgets from com.zalravo.tender.detail.widget are found the same way, and the
 * property type decides the cast.
 */
val Activity.qualification_view: TenderDetailAQualificationView get() = findViewById(R.id.qualification_view)!!
val Activity.overview_view: TenderDetailBOverview get() = findViewById(R.id.overview_view)!!
val Activity.registrant_time: TenderDetailCRegistrationTime get() = findViewById(R.id.registrant_time)!!
val Activity.quotes_time: TenderDetailDQuotesTime get() = findViewById(R.id.quotes_time)!!
val Activity.evaluation_time: TenderDetailEEvaluationTime get() = findViewById(R.id.evaluation_time)!!
val Activity.introduction: TenderDetailFIntroduction get() = findViewById(R.id.introduction)!!
val Activity.certification_material: TenderDetailGCertificationMaterial get() = findViewById(R.id.certification_material)!!
val Activity.vehicle: TenderDetailHVehicle get() = findViewById(R.id.vehicle)!!
val Activity.bond_money: TenderDetailIBondMoney get() = findViewById(R.id.bond_money)!!
val Activity.contact: TenderDetailJContact get() = findViewById(R.id.contact)!!
