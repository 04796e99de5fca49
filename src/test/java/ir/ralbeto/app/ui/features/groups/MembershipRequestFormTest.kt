package ir.ralbeto.app.ui.features.groups

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ui.groups.GroupMemberState
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The membership request form: a missing plate or join field shows the form's message; a complete form sends the chosen plates and codes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class MembershipRequestFormTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun missingPlatesOrFieldsShowTheFormsMessageAndACompleteFormIsSent() {
        val group = JoinableGroupUiModel("g1", "g1", "Staff", "Vanak", GroupMemberState.AVAILABLE, VehicleScope.MULTIPLE_VEHICLES, 2,
            joinFields = setOf("carPlate", "employeeCode"))
        val cars = listOf(CarDto(id = "c1", carPlate = CarPlateDto(12, 1, 345, 11)), CarDto(id = "c2", carPlate = CarPlateDto(45, 7, 678, 22)))
        val messages = mutableListOf<String>()
        val sent = mutableListOf<JoinGroupRequest>()
        rule.setContent {
            RalbeToTheme {
                GroupMembershipRequestScreen("en", group, MembershipRequestType.NEW_MEMBERSHIP, cars, emptySet(), emptySet(), emptySet(), "",
                    false, false, null, null, {}, {}, { messages += it }, { sent += it })
            }
        }
        rule.onNodeWithTag("submitMembership").performClick()
        rule.onNodeWithTag("plate:12-1-345-11").performClick()
        rule.onNodeWithTag("submitMembership").performClick()
        assertEquals(listOf("Choose at least one plate", "Enter employeeCode"), messages)

        rule.onNodeWithTag("field:employeeCode").performTextInput("E-7")
        rule.onNodeWithTag("submitMembership").performClick()
        assertEquals(listOf(CarPlateDto(12, 1, 345, 11)), sent.single().carPlate)
        assertEquals("E-7", sent.single().employeeCode)
    }
}
