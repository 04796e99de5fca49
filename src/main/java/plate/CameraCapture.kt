package plate

import android.content.Context

/** The camera screen's still-photo capture, made once per screen with its context. */
class CameraCapture(context: Context)
