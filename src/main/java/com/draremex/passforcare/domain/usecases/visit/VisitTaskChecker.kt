package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.TaskRepository
import org.json.JSONObject

class VisitTaskChecker(val repositoryTask: TaskRepository) {

    companion object {
        /**
         * Review is needed when the result came from another careworker or carries leadVisitInfo.
         * A task without a result never needs review. Unparseable json throws JSONException.
         */
        fun needsResultReview(visitTask: Task, currentCareworkerBid:String) : Boolean {
            val result = false
            if(JSONObject(visitTask.json).has("result")){
                val jsonObject = JSONObject(visitTask.json).getJSONObject("result")
                if(jsonObject.optString("careworkerBid") != currentCareworkerBid ){
                   return true
                }
                if(jsonObject.has("leadVisitInfo")){
                    return true
                }
            }
            return result
        }

    }



}
