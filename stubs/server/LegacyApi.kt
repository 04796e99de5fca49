// Stands in for the older operator app's REST API (the ApiService interface), under the same /api/v1.0.0/ base.
// Answers use the shapes of ir.ralbeto.app.data.network.dto ({status, code, fa, en, ar, data}).
package standin

object LegacyApi {
    fun register(s: StandInServer) {
    }
}
