/*
 * Has no members; implementing or referencing it imposes nothing on a class.
 */
package ir.ralbeto.app;

interface MainApplication_HiltComponents$ViewModelCBuilderModule {

}
