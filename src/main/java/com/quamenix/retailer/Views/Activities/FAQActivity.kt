/*
 * Builds the FAQ list from three parallel string arrays, one inflated row per question. Each
 * heading's text appears only on the first row of a run of equal headings.
 */
package com.quamenix.retailer.Views.Activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.quamenix.retailer.Models.AppModel
import com.quamenix.retailer.R
import com.quamenix.retailer.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_faq.*

class FAQActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "FAQ"

        val headings = resources.getStringArray(R.array.faq_headings)
        val questions = resources.getStringArray(R.array.faq_questions)
        val answers = resources.getStringArray(R.array.faq_answers)
        // The loop follows the question array's indices, so headings and answers must be at least
        // as long or indexing throws.
        val mList = questions.indices.map { AppModel.FAQModel(headings[it], questions[it], answers[it]) }
        // Starting empty makes the first row show its heading. For example, headings A, A, B show
        // A, "", B, and a heading that returns after a different one is shown again.
        var heading = ""
        mList.forEach {
            val row = LayoutInflater.from(this).inflate(R.layout.item_faq_raw, lytFaqList, false)
            // A heading is shown once, above the first question under it.
            row.findViewById<TextView>(R.id.txtFaqHeading).text = if (it.heading != heading) it.heading else ""
            heading = it.heading
            row.findViewById<TextView>(R.id.txtFaqQuestion).text = it.faqquestion
            row.findViewById<TextView>(R.id.txtFaqAnswer).text = it.faqanswer
            lytFaqList.addView(row)
        }
    }
}
