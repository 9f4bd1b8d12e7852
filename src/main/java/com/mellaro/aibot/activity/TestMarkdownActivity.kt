/*
 * Shows a fixed multi-paragraph sample reply, with bold markers, numbered items and indented dash
 * items, rendered through MarkdownUtil into one text view so the result can be checked on screen.
 */
package com.mellaro.aibot.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mellaro.aibot.databinding.ActivityTestMarkdownBinding
import com.mellaro.aibot.utils.MarkdownUtil

class TestMarkdownActivity: AppCompatActivity() {
    private lateinit var binding: ActivityTestMarkdownBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated first so that its root can be passed to setContentView and
        // tvText exists before the text is set.
        binding = ActivityTestMarkdownBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lines are joined with \n, and bare \n entries leave blank lines between the numbered
        // sections; indented "-" items sit under each bold numbered heading.
        val content =
            "非常感谢您的提问，正在为您生成答案，以下是我对此问题的回答\n" +
                    "肺结节管理需要分情况处理：\n" +
                    "1. **按大小分级**：\n" +
                    "   - 直径小于等于5mm的微小结节：可在基层医院定期复查（每6-12个月查一次CT）。\n" +
                    "   - 直径5-10mm的小结节：建议到有经验的医院（如肺结节诊治分中心）评估，每3-6个月复查。\n" +
                    "   - 直径10-30mm的结节：需尽快就诊，通过增强CT、PET-CT或穿刺活检明确性质。\n" +
                    "\n" +
                    "2. **综合评估方法**：\n" +
                    "   - 结合CT影像特征（如边缘是否光滑、有无毛刺）、肿瘤标志物（如CEA）、AI辅助分析等工具判断恶性风险。\n" +
                    "   - 必要时做气管镜或穿刺活检确诊。\n" +
                    "\n" +
                    "3. **个体化处理**：\n" +
                    "   - 良性结节：针对病因治疗（如抗炎），定期随访观察。\n" +
                    "   - 恶性结节：需手术切除或放化疗，术后需预防复发。\n" +
                    "\n" +
                    "**关键提醒**：结节越大，恶性风险越高，但微小结节也有潜在风险，不可忽视定期复查。\n" +
                    "\n" +
                    "您是否想了解“哪些肺结节特征提示恶性可能性高”？"

        // The raw string goes to MarkdownUtil.setText unchanged, so the markup is applied there.
        MarkdownUtil.setText(binding.tvText, content)
    }
}
