package faq

/**
 * One FAQ entry: its id, category, and question and answer in Persian, English and Arabic.
 */
data class FaqItem(
    val id: String,
    val category: FaqCategory,
    val questionFa: String,
    val answerFa: String,
    val questionEn: String,
    val answerEn: String,
    val questionAr: String,
    val answerAr: String
)
