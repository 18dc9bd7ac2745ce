/*
 * Pairs a task's details with its completion state in six variants, each fixing through V and T
 * which subtypes of TaskDetails and TaskStateModel it holds. Each variant stores both models as
 * constructor properties and returns them again through the completionState and information
 * getters. withModels rebuilds whichever variant it is called on with a data-class copy, casting
 * the incoming models to that variant's types, so an update keeps the variant kind.
 */
package app.information

/**
 * V is the details type and T the completion-state type a variant carries. Hydration, General and
 * Nutrition accept any TaskDetails, while Observation, Outcome and Medication narrow V to a
 * matching TaskDetails subtype.
 */
sealed class InformationState<V : TaskDetails, T : TaskStateModel> {

    /**
     * In every variant this getter returns the same object as completionStateModel.
     */
    abstract val completionState: T

    /**
     * In every variant this getter returns the same object as informationModel.
     */
    abstract val information: V

    abstract val informationModel: V

    /**
     * This and informationModel are the constructor-backed properties, so they decide data-class
     * equality and what copy replaces.
     */
    abstract val completionStateModel: T

    /**
     * Holds any TaskDetails with a HydrationTaskState.
     */
    data class Hydration(
        override val informationModel: TaskDetails,
        override val completionStateModel: TaskStateModel.HydrationTaskState,
    ) : InformationState<TaskDetails, TaskStateModel.HydrationTaskState>() {
        override val completionState: TaskStateModel.HydrationTaskState
            get() = completionStateModel

        override val information: TaskDetails
            get() = informationModel
    }

    data class General(
        override val informationModel: TaskDetails,
        override val completionStateModel: TaskStateModel.GeneralTaskState,
    ) : InformationState<TaskDetails, TaskStateModel.GeneralTaskState>() {
        override val completionState: TaskStateModel.GeneralTaskState
            get() = completionStateModel

        override val information: TaskDetails
            get() = informationModel

    }

    /**
     * Holds any TaskDetails with a NutritionTaskState.
     */
    data class Nutrition(
        override val informationModel: TaskDetails,
        override val completionStateModel: TaskStateModel.NutritionTaskState,
    ) : InformationState<TaskDetails, TaskStateModel.NutritionTaskState>() {
        override val completionState: TaskStateModel.NutritionTaskState
            get() = completionStateModel

        override val information: TaskDetails
            get() = informationModel

    }

    /**
     * Uses GeneralTaskState, as General and Medication do, so the details type is what tells these
     * three apart.
     */
    data class Observation(
        override val informationModel: TaskDetails.Observation,
        override val completionStateModel: TaskStateModel.GeneralTaskState,
    ) : InformationState<TaskDetails.Observation, TaskStateModel.GeneralTaskState>() {
        override val completionState: TaskStateModel.GeneralTaskState
            get() = completionStateModel

        override val information: TaskDetails.Observation
            get() = informationModel

    }

    /**
     * The only variant whose completion state is an OutcomeTaskState.
     */
    data class Outcome(
        override val informationModel: TaskDetails.Outcome,
        override val completionStateModel: TaskStateModel.OutcomeTaskState,
    ) : InformationState<TaskDetails.Outcome, TaskStateModel.OutcomeTaskState>() {
        override val completionState: TaskStateModel.OutcomeTaskState
            get() = completionStateModel

        override val information: TaskDetails.Outcome
            get() = informationModel

    }

    data class Medication(
        override val informationModel: TaskDetails.Medication,
        override val completionStateModel: TaskStateModel.GeneralTaskState,
    ) : InformationState<TaskDetails.Medication, TaskStateModel.GeneralTaskState>() {
        override val completionState: TaskStateModel.GeneralTaskState
            get() = completionStateModel

        override val information: TaskDetails.Medication
            get() = informationModel

    }

    // Copies this state with new models; the models must be of the kinds this state holds.
    fun withModels(
        completionStateModel: TaskStateModel,
        informationModel: TaskDetails,
    ): InformationState<V, T> {
        // The when needs no else branch because the class is sealed and all six subclasses are
        // listed. Each branch casts the state model to its variant's type, and for Observation,
        // Outcome and Medication also the details, so a model not of that type throws
        // ClassCastException. The final cast to InformationState<V, T> is unchecked.
        when (this) {
            is Hydration -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.HydrationTaskState,
                informationModel = informationModel,
            ) as InformationState<V, T>

            is General -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.GeneralTaskState,
                informationModel = informationModel,
            ) as InformationState<V, T>

            is Nutrition -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.NutritionTaskState,
                informationModel = informationModel,
            ) as InformationState<V, T>

            is Observation -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.GeneralTaskState,
                informationModel = informationModel as TaskDetails.Observation,
            ) as InformationState<V, T>

            is Outcome -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.OutcomeTaskState,
                informationModel = informationModel as TaskDetails.Outcome,
            ) as InformationState<V, T>

            is Medication -> return this.copy(
                completionStateModel = completionStateModel as TaskStateModel.GeneralTaskState,
                informationModel = informationModel as TaskDetails.Medication,
            ) as InformationState<V, T>
        }
    }
}
