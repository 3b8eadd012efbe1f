/*
 * Context extension factories, each building a new CertificateView set up for one kind of
 * document. Each chains setters on that view: a sample image, an optional description, and either
 * an error-sample image, a hidden error sample or a full-size sample. The return type of each
 * factory is whatever its last chained setter returns.
 */
package com.zalravo.certificate.util

import android.content.Context

import com.zalravo.certificate.R
import com.zalravo.certificate.widget.CertificateView

fun Context.getIdCardFrontView() = CertificateView(this)
    .setImageResourceId(R.drawable.certification_idcard_model)
    .setErrorSampleImageResourceId(R.drawable.certification_idcard_error_model)

fun Context.getIdCardReverseView() = CertificateView(this)
    .setImageResourceId(R.drawable.certification_idcard_positive)
    .setErrorSampleImageResourceId(R.drawable.certification_idcard_error_positive)

/**
 * The description tells users who choose a trailer to upload the tractor's road transport
 * certificate instead.
 */
fun Context.getTransportCertificateView() = CertificateView(this)
    .setImageResourceId(R.drawable.road_transport_modelpic)
    .setSampleDescription("如选择挂车, 请上传牵引车的道路运输证")
    .setErrorSampleImageResourceId(R.drawable.road_transport_error_modelpic)

/**
 * This view and the next two share the same prompt to upload the owner page and the barcode page.
 */
fun Context.getCarBodyDriverLicenseView() = CertificateView(this)
    .setImageResourceId(R.drawable.carbody_driverlicense_modelpic)
    .setSampleDescription("请上传所有人页和条形码页")
    .setErrorSampleImageResourceId(R.drawable.carbody_driverlicense_error_modelpic)

fun Context.getCarHeadDriverLicenseView() = CertificateView(this)
    .setImageResourceId(R.drawable.carhead_driverlicense_modelpic)
    .setSampleDescription("请上传所有人页和条形码页")
    .setErrorSampleImageResourceId(R.drawable.carhead_driverlicense_error_modelpic)

fun Context.getDriveringLicenseView() = CertificateView(this)
    .setImageResourceId(R.drawable.drivering_license_modelpic)
    .setSampleDescription("请上传所有人页和条形码页")
    .setErrorSampleImageResourceId(R.drawable.drivering_license_error_modelpic)

fun Context.getDriversLicenceView() = CertificateView(this)
    .setImageResourceId(R.drawable.drivers_modelpic)
    .setErrorSampleImageResourceId(R.drawable.drivers_error_modelpic)

/**
 * Shows only the sample image; the error sample is hidden.
 */
fun Context.getLetterAttorneyView() = CertificateView(this)
    .setImageResourceId(R.drawable.base_letter_attorney_modelpic)
    .hideErrorSample()

/**
 * Uses one full-size sample in place of the sample and error-sample pair.
 */
fun Context.getCarHeadView() = CertificateView(this)
    .setFullSizeSample(R.drawable.driver_carhead_modelpic)

/**
 * Built like getCarHeadView, but also moves the sample label to the right.
 */
fun Context.getPersonCarView() = CertificateView(this)
    .setFullSizeSample(R.drawable.person_car_modelcar)
    .setSampleLabelRight()
