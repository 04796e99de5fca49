package faq

/**
 * Language of the FAQ texts; each item carries its question and answer in all three.
 */
enum class FaqLanguage {
    FA,
    EN,
    AR
}
