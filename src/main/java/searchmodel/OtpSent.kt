package searchmodel

import app.support.CarSearchResult

/** The owner search's state once the server has sent a code to the owner's mobile. */
object OtpSent : CarSearchResult()
