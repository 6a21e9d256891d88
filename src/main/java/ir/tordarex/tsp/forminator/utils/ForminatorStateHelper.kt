/*
 * Keeps the fields of a ForminatorStage and caller-owned StateFlow maps in sync in both
 * directions, and routes dumping or loading BeiItem and HeiItem objects to BeiStateHelper and
 * HeiStateHelper. The binding fills in missing map entries and attaches view listeners that push
 * edits into the flows. It also starts lifecycle-bound collectors that write flow values back into
 * views only when they differ. The reflection helpers use ForminatorClassReflectionCache to move
 * values between object properties and strings, converting by each property's declared type.
 */
package ir.tordarex.tsp.forminator.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ir.tordarex.tsp.data.DefaultValuesPoolDataSource
import ir.tordarex.tsp.data.model.BeiItem
import ir.tordarex.tsp.data.model.HeiItem
import ir.tordarex.tsp.forminator.enum_.DataType
import ir.tordarex.tsp.forminator.enum_.InputType
import ir.tordarex.tsp.forminator.model.ForminatorField
import ir.tordarex.tsp.forminator.model.ForminatorStage
import ir.tordarex.tsp.forminator.view.field.ListForminatorField
import ir.tordarex.tsp.forminator.view.field.TimestampInputField
import ir.tordarex.tsp.utils.toPlainString
import kotlin.reflect.KClass
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object ForminatorStateHelper {

    fun bindForminatorToStateFlowMap(
        forminatorStage: ForminatorStage,
        stateFlowMap: MutableMap<String, MutableStateFlow<String>>,
        viewLifecycleOwner: LifecycleOwner,
        listsStateFlowMap: MutableMap<String, MutableStateFlow<List<Map<String, String>>>>? = null
    ) {
        // Non-LIST fields get string flows and LIST fields get list flows; list fields are bound
        // only when listsStateFlowMap is passed.
        val (inputFields, listFields) = forminatorStage.fields.entries.partition {
            it.value.inputType != InputType.LIST
        }

        inputFields.forEach { (key, field) ->
            // Initialize StateFlow if it's the first time we see this key.
            if (stateFlowMap[key] == null) {
                // A flow already in the map keeps its value, so only absent keys are created; a
                // timestamp field starts from its view's current value, or "" when the view is not
                // a TimestampInputField.
                stateFlowMap[key] = MutableStateFlow(
                    if (field.dataType == DataType.TIMESTAMP) {
                        (field.view as? TimestampInputField)?.getValue().orEmpty()
                    } else {
                        ""
                    }
                )
            }

            val view = field.view

            // Push text edits of the view into the StateFlow.
            if (view is EditText) {
                // After each edit the flow receives view.getValue(), the view's own reading rather
                // than the raw Editable, and the previous value is ignored.
                val watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // The map is looked up at edit time, so an entry replaced later receives
                        // the edits.
                        stateFlowMap[key]?.update { currentValue ->
                            view.getValue()
                        }
                    }
                }
                view.addTextChangedListener(watcher)
            }

            // Reflect StateFlow changes back into the view while it is started.
            val stateFlow = stateFlowMap[key] ?: return@forEach
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the lifecycle drops below STARTED and restarts on return;
                // the restart re-reads the StateFlow's current value, so the view picks up changes
                // made while it was stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    stateFlow.collectLatest { uiValue ->
                        val currView = field.view ?: return@collectLatest
                        // Only update if the value actually differs to prevent
                        // infinite loops between listener and collector.
                        if (currView.getValue() != uiValue) {
                            currView.setValue(uiValue)
                        }
                    }
                }
            }
        }

        // When no list map is given, LIST fields get no binding at all.
        listsStateFlowMap?.let {
            listFields.forEach { (key, field) ->
                if (listsStateFlowMap[key] == null) {
                    listsStateFlowMap[key] = MutableStateFlow(emptyList())
                }

                // If the view is not a ListForminatorField this is null, so no submit listener is
                // attached and the collector below finds nothing to update.
                val view = field.view as? ListForminatorField

                // Push
                view?.doOnListSubmit { newList ->
                    listsStateFlowMap[key]?.update { currentList -> newList.toList() }
                }

                // Observe for Updates
                listsStateFlowMap[key]?.let { flow ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            flow.collectLatest { newList ->
                                (field.view as? ListForminatorField)?.let { _view ->
                                    if (_view.selectedItems != newList) {
                                        _view.selectedItems = newList
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The overloads below are chosen by item type and forward their arguments unchanged to
     * BeiStateHelper or HeiStateHelper.
     */
    fun getDumpedItemObject(
        stateFlowMap: Map<String, StateFlow<String>>,
        beiItem: BeiItem
    ): BeiItem {
        return BeiStateHelper.getStateDumpedBeiItem(
            stateFlowMap,
            beiItem
        )
    }

    fun getDumpedItemObject(
        stateFlowMap: Map<String, StateFlow<String>>,
        heiItem: HeiItem
    ): HeiItem {
        return HeiStateHelper.getStateDumpedHeiItem(
            stateFlowMap,
            heiItem
        )
    }


    /**
     * Writes the rows for a single list field key, while the overloads taking a map of flows
     * handle every list field at once.
     */
    fun getListStateDumpedItemObject(
        heiItem: HeiItem,
        listFieldKey: String,
        forminatorList: List<Map<String, String>>
    ): HeiItem {
        return HeiStateHelper.getListStateDumpedHeiItem(
            heiItem,
            listFieldKey,
            forminatorList
        )
    }

    fun getListStateDumpedItemObject(
        beiItem: BeiItem,
        listFieldKey: String,
        forminatorList: List<Map<String, String>>
    ): BeiItem {
        return BeiStateHelper.getListStateDumpedBeiItem(
            beiItem,
            listFieldKey,
            forminatorList
        )
    }

    fun getListStateDumpedItemObject(
        heiItem: HeiItem,
        forminatorListsStateFlowMap: Map<String, StateFlow<List<Map<String, String>>>>
    ): HeiItem {
        return HeiStateHelper.getListStateDumpedHeiItem(heiItem, forminatorListsStateFlowMap)
    }

    fun getListStateDumpedItemObject(
        beiItem: BeiItem,
        forminatorListsStateFlowMap: Map<String, StateFlow<List<Map<String, String>>>>
    ): BeiItem {
        return BeiStateHelper.getListStateDumpedBeiItem(beiItem, forminatorListsStateFlowMap)
    }

    /**
     * defaultValues is passed through as given, including null.
     */
    fun fetchStateFromItemObject(
        heiItem: HeiItem,
        forminatorStage: ForminatorStage,
        stateFlowMap: Map<String, MutableStateFlow<String>>,
        defaultValues: Map<String, String>? = null
    ) {
        HeiStateHelper.fetchStateFromHei(
            heiItem,
            forminatorStage,
            stateFlowMap,
            defaultValues
        )
    }

    fun fetchStateFromItemObject(
        beiItem: BeiItem,
        forminatorStage: ForminatorStage,
        stateFlowMap: Map<String, MutableStateFlow<String>>,
        defaultValues: Map<String, String>? = null
    ) {
        BeiStateHelper.fetchStateFromBei(
            beiItem,
            forminatorStage,
            stateFlowMap,
            defaultValues
        )
    }

    fun fetchListStateFromItemObject(
        heiItem: HeiItem,
        forminatorStage: ForminatorStage,
        listStateFlowMap: MutableMap<String, MutableStateFlow<List<Map<String, String>>>>,
        defaultValues: Map<String, String>? = null
    ) {
        HeiStateHelper.fetchListStateFromItemObject(
            heiItem,
            forminatorStage,
            listStateFlowMap,
            defaultValues
        )
    }


    fun fetchListStateFromItemObject(
        beiItem: BeiItem,
        forminatorStage: ForminatorStage,
        listStateFlowMap: MutableMap<String, MutableStateFlow<List<Map<String, String>>>>,
        defaultValues: Map<String, String>? = null
    ) {
        BeiStateHelper.fetchListStateFromItemObject(
            beiItem,
            forminatorStage,
            listStateFlowMap,
            defaultValues
        )
    }

    /**
     * Builds a new instance through the cached constructor and supplies a value for every
     * parameter. A non-empty flow value is parsed by the parameter's classifier, and a failed
     * parse yields null, for example "abc" for an Int. An empty or missing value, or an unlisted
     * type, keeps the instance's current property value. A parameter with no matching property
     * gets null. Example: count: Int with "12" becomes 12, and "yes" for a Boolean becomes false
     * because toBoolean only accepts "true" in any case.
     */
    private fun <T: Any> updatePropertiesFromStateFlow(
        stateFlowMap: Map<String, StateFlow<String>>,
        instance: T,
        clazz: KClass<T>
    ): T {
        val reflectionCache = ForminatorClassReflectionCache.getReflectionCache(clazz)
        val constructor = reflectionCache.constructor
        val constructorArgs = constructor.parameters.associateWith { param ->
            val property = reflectionCache.getProperty(param.name)
            val uiValue = stateFlowMap[param.name]?.value?.takeIf { it.isNotEmpty() }

            when {
                property != null && uiValue != null -> {
                    when (param.type.classifier) {
                        Int::class -> uiValue.toIntOrNull()
                        Long::class -> uiValue.toLongOrNull()
                        Double::class -> uiValue.toDoubleOrNull()
                        Float::class -> uiValue.toFloatOrNull()
                        String::class -> uiValue
                        Boolean::class -> uiValue.toBoolean()
                        else -> property.get(instance)
                    }
                }
                property != null -> property.get(instance)
                else -> null
            }
        }
        // Every parameter has an entry in the map, so constructor default values are never used.
        return constructor.callBy(constructorArgs)
    }

    private fun <T: Any> fetchStateFromInstance(
        instance: T,
        stateFlowMap: Map<String, MutableStateFlow<String>>,
        clazz: KClass<T>,
        defaultValues: Map<String, String>? = null,
        autoFillValues: Map<String, String>? = null
    ) {
        val reflectionCache = ForminatorClassReflectionCache.getReflectionCache(clazz)
        reflectionCache.forEach { (name, property) ->
            property.isAccessible = true
            val dispatchedValue = property.get(instance)
            val defaultValue = defaultValues?.get(name).orEmpty()
            val autoFillValue = autoFillValues?.get(name)

            // Only fill states that are still empty.
            if (stateFlowMap[name]?.value?.isEmpty() == true) {
                stateFlowMap[name]?.update {
                    // The order is the auto-fill value, then the instance's value (numbers through
                    // toPlainString, others through toString), then the default, which becomes ""
                    // when absent. Example: a null property with default "5" gives "5".
                    autoFillValue ?: dispatchedValue?.let {
                        if (it is Number) it.toPlainString() else it.toString()
                    } ?: defaultValue
                }
            }
        }
    }

    suspend fun getDefaultValuesFromRepo(
        invoiceFields: List<String>,
        defaultValuesPoolDataSource: DefaultValuesPoolDataSource
    ): Map<String, String> {
        // Keeps only repository entries whose key appears in invoiceFields; listed names with no
        // stored default are simply absent from the result.
        val defaultValues = defaultValuesPoolDataSource.getAllDefaultValues()
        return buildMap {
            defaultValues.entries.forEach {
                if (invoiceFields.contains(it.key))
                    put(it.key, it.value)
            }
        }
    }

    fun <T : Any> setProperty(
        propertyName: String,
        instance: T,
        newValue: String
    ) {
        // Uses the runtime class, so properties declared on the actual subclass resolve.
        val clazz = instance::class
        val property =
            ForminatorClassReflectionCache
                .getReflectionCache(clazz)
                .getMutableProperty(propertyName)

        // Does nothing when the cache has no mutable property with this name.
        property?.let {
            property.setter.call(instance, convertValue(newValue, clazz, propertyName))
        }
    }

    /**
     * Unlike updatePropertiesFromStateFlow, unparsable numbers become zero here rather than null,
     * for example "" for a Long gives 0L. Unlisted types, or a name not found in the cache, return
     * null, and that null is what the setter receives.
     */
    private fun <T : Any> convertValue(newValue: String, clazz: KClass<T>, propertyName: String): Any? {
        val type = ForminatorClassReflectionCache.getReflectionCache(clazz).getProperty(propertyName)?.returnType?.classifier ?: return null

        return when (type) {
            Int::class -> newValue.toIntOrNull() ?: 0
            Long::class -> newValue.toLongOrNull() ?: 0L
            Double::class -> newValue.toDoubleOrNull() ?: 0.0
            Float::class -> newValue.toFloatOrNull() ?: 0f
            Boolean::class -> newValue.toBoolean()
            String::class -> newValue
            else -> null
        }
    }
}
