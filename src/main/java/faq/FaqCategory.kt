package faq

/**
 * FAQ tabs, in the order they are shown; ALL shows every item.
 */
enum class FaqCategory {
    ALL,
    BASICS,
    VEHICLES,
    PAYMENTS,
    GROUPS,
    ACCOUNT
}
