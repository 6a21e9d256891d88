package ir.tordarex.formvalidator

import android.widget.Button
import android.widget.EditText

/**
 * A class that provides functionalities for validating a set of form elements.
 *
 * Specifically, this class allows a dev to add form elements and their rules, then only at the time of calling the [validateAndSubmit] method, the element will be validated
 *
 * Providing a submit button in the class constructor will assign a [Button.OnClickListener] to that button
 * The [OnClickListener] will call the [validateAndSubmit] method upon click, executing the submit callback of the object if the form is valid
 *
 * Moreover, upon click of the submit button or calling the [validateAndSubmit] method itself, a number of callbacks can be executed. If defined, calling the [validateAndSubmit] method
 * Will first validate the [EditText] objects present in the object's [mFormElements] set, and if all the elements passed the validation, the method will execute the callback defined under [mFormSubmitCallback]
 * And if at least one of the elements failed the validation, the [mValidationFailureCallback] callback gets executed, if defined by the developer
 */

class FormValidator(submitButton: Button? = null, formSubmitCallback: (() -> Unit)? = null) {

    private var mSubmitButton: Button? = submitButton

    /**
     * Elements are validated in insertion order. Duplicates are kept, so an element added twice is
     * validated twice.
     */
    private val mFormElements = mutableListOf<FormElement>()

    private var mFormSubmitCallback: (() -> Unit)? = formSubmitCallback

    private var mValidationFailureCallback: (() -> Unit)? = null


    companion object{
        const val FORM_VALIDATOR_LOG_TAG = "Form Validator"
    }

    init {
        // The listener is attached only to a button given to the constructor. A button set later
        // through setSubmitButton gets no listener from this class.
        mSubmitButton?.setOnClickListener{ validateAndSubmit() }
    }

    /**
     * Uses the [mValidationFailureCallback] defined by the developer
     *
     * When the [validateAndSubmit] method is called, checks all the added form elements, and if any of the elements do not meet their validation rules, said callback will be executed.
     * The method uses the lambda function pattern in Kotlin
     *
     * @param failureCallback the callback to execute, considering validation failure of the form elements
     *
     * @return a reference to self. Used to chain method calls
     *
     */

    fun onValidationFailure(failureCallback: (() -> Unit)) = apply { mValidationFailureCallback = failureCallback }

    /**
     * A method that first validates the elements added by the developer. Then executes their callback functions if existing
     *
     * This method can be called through the [Button.OnClickListener] function for [mSubmitButton]
     * Or while user wants to submit a form explicitly
     *
     * @return a boolean value stating if all the elements have passed the validation or not
     */

    fun validateAndSubmit(): Boolean {
        // Every element is checked before either callback runs, and exactly one of the two
        // callbacks fires per call. A null callback is skipped, but the result is still returned.
        if (isFormValid()){
            mFormSubmitCallback?.invoke()
            return true
        } else {
            mValidationFailureCallback?.invoke()
            return false
        }
    }

    /**
     * A function validating [mFormElements] contents' validity
     *
     * Every element gets validated, even after one of them has failed
     *
     * @return a [Boolean] value representing form validity
     */

    fun isFormValid(): Boolean {

        // With no elements added, this stays false, so an empty form counts as valid and the
        // submit callback runs.
        var hasErrorInContent = false

        mFormElements.forEach {
            // Once set to true, the flag is never reset by a later passing element. There is no
            // early exit, so validate() is called on every element.
            hasErrorInContent = if (!it.validate()) {
                true
            } else hasErrorInContent
        }

        return !hasErrorInContent
    }

    /**
     * A getter method for [mFormElements]
     *
     * @return a [List] of the added [FormElement] objects
     */

    fun getFormElements() = mFormElements

    /**
     * Adds a [FormElement] object to the [mFormElements] data structure
     *
     * @param element element to add to [mFormElements]
     *
     * @return a reference to self. Used to chain method calls
     *
     */

    fun addFormElement(element: FormElement) = apply { mFormElements.add(element) }

    /**
     * Builds a [FormElement] out of passed parameters, and adds it to the [mFormElements] data structure
     *
     * Note that this also takes a list of [Rule] objects, in order to add them all to the resulting [FormElement] object
     *
     * @param mInputEditText the input of the built element
     * @param fieldName the field name of the built element
     * @param rules the rules added to the built element
     * @param inputValueGetter the function reading the input value of the built element
     *
     * @return a reference to self. Used to chain method calls
     *
     */

    fun addFormElement(
        mInputEditText: EditText,
        fieldName: String? = null,
        rules: List<Rule>,
        inputValueGetter: ((EditText) -> String)? = null
    ) = apply {
        // The rules are attached to the new element before it joins the list, so it is never
        // validated without them.
        mFormElements.add(FormElement(mInputEditText, fieldName,inputValueGetter).apply { addRules(rules) })
    }

    /**
     * Adds multiple [FormElement] objects to the [mFormElements] data structure
     *
     * @param elements the [FormElement] objects to add
     *
     * @return a reference to self. Used to chain method calls
     *
     */

    fun addFormElements(elements: List<FormElement>) = apply {
        // Entries already in the list are not checked, so elements already present are appended
        // again.
        mFormElements.addAll(elements)
    }

    /**
     * Adds multiple [FormElement] objects to the [mFormElements] data structure
     *
     * @param elements the [FormElement] objects to add
     *
     * @return a reference to self. Used to chain method calls
     *
     */

    fun addFormElements(vararg elements: FormElement) = apply {
        // This behaves the same as the List overload: every passed element is appended, duplicates
        // included.
        mFormElements.addAll(elements)
    }

    /**
     * Removes an element from the [mFormElements] set
     *
     * @param element the element to be removed from the [mFormElements] set
     *
     * @return no returns
     *
     */

    fun removeFormElement(element: FormElement) {
        // MutableList.remove drops only the first matching entry, so a duplicate added earlier
        // stays in the list.
        mFormElements.remove(element)
    }

    /**
     * Clears all the elements added to the [mFormElements] set
     *
     * @return no returns
     *
     */

    fun clearFormElements() = mFormElements.clear()

    /**
     * A setter for [mSubmitButton]
     *
     * @param button the new submit button to associate with. No [Button.OnClickListener] is assigned to it here
     *
     * @return no returns
     *
     */

    fun setSubmitButton(button: Button) {
        // Replacing the button leaves the constructor's button with its listener, which still
        // validates this form. The new button gets no listener here.
        mSubmitButton = button
    }

    /**
     * A setter for the [mFormSubmitCallback] value
     *
     * @param submitCallback the submit callback to associate with. It replaces the old callback
     *
     * @return no returns
     *
     */

    fun setOnFormSubmitCallback(submitCallback: (() -> Unit)) {
        // Passing a callback here also covers forms whose constructor got none, since the stored
        // value was null.
        mFormSubmitCallback = submitCallback
    }

    /**
     * A setter for the [mValidationFailureCallback] value
     *
     * @param onFailCallback the validation failure callback to associate with. It replaces the old callback
     *
     * @return no returns
     *
     */

    fun setOnValidationFailureCallback(onFailCallback: () -> Unit) {
        // This does the same as onValidationFailure, without returning self for chaining.
        mValidationFailureCallback = onFailCallback
    }
}
