/*
 * Runs speech recognition in its own screen and returns the recognized text to the caller.
 * Recognition starts as soon as the layout is set up, and each partial result replaces the text
 * shown in tv_content. The commit button appears only while that text is non-empty. Commit returns
 * the text with RESULT_OK, cancel calls cancleRecognition and closes, and any recognition finish
 * closes the screen a second later. The recognizer is released in onDestroy.
 */
package com.zalravo.comm.asr

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.zalravo.comm.R
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.json.JsonUtil

class BaiduASRDialogActivity :BaiduASRDialog(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.baidu_asr_dialog_activity)
        // Hidden at start; onPartialResults is the only place that shows it again.
        findViewById<TextView>(R.id.btn_commit).setVisible(false)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            cancleRecognition()
            finish()
        }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            speakFinish()
            val intentResult = Intent()
            // The caller gets an ArrayList under "results" holding exactly one entry, the text
            // currently displayed, which is the latest partial result.
            intentResult.putStringArrayListExtra("results", arrayListOf<String>().apply {
                add(findViewById<TextView>(R.id.tv_content).text.toString())
            })
            setResult(RESULT_OK,intentResult)
            finish()
        }
        startRecognition()
    }

    private fun loge(msg:String){
        Log.e("BaiduASRDialogActivity", msg)
    }

    override fun onVolumeChanged(volume: Float) {

    }

    override fun onFinish(errorType: Int, errorCode: Int) {
        loge("onFinish + errorType = ${errorType}" +" , errorCode = $errorCode")
        // The delay keeps the last text on screen for 1000 ms before closing, and it applies
        // whatever errorType and errorCode are.
        findViewById<TextView>(R.id.tv_content).postDelayed(Runnable {
            finish()
        }, 1000)
    }

    override fun onBeginningOfSpeech() {
        loge("onBeginningOfSpeech")
    }

    override fun onPartialResults(results: Array<out String>?) {
        // Only the first candidate is shown; a null or empty array clears the text, and the next
        // line then hides commit.
        findViewById<TextView>(R.id.tv_content).text = results?.getOrNull(0) ?: ""
        findViewById<TextView>(R.id.btn_commit).setVisible(findViewById<TextView>(R.id.tv_content).text.isNotEmpty())
        loge("onPartialResults results = ${JsonUtil.toJson(results)}" )
    }

    override fun onRecognitionStart() {
        loge("onRecognitionStart")
    }

    override fun onPrepared() {
        loge("onPrepared")
    }

    override fun onEndOfSpeech() {
        loge("onEndOfSpeech")
    }

    override fun onDestroy() {
       // This runs before super.onDestroy; if input or its recognizer is null, nothing is
       // released.
       input?.myRecognizer?.release()
        super.onDestroy()
    }



}
