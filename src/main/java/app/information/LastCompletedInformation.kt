package app.information

// The completion screens name the last-completed item LastCompletedInformation; it is the SelectedItem the task screens use.
typealias LastCompletedInformation = SelectedItem
