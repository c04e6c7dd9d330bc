/*
 * A process-wide singleton holds one shared list of survey question objects, and every accessor is
 * synchronized on the object so replacing, reading, removing and collecting question texts do not
 * interleave.
 */
package unnamed

import com.quamenix.retailer.ApiClient.ApiResponseModels

object SurveyQuestionData{

    var mArrayList: ArrayList<ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue>? = ArrayList()

    @Synchronized
    fun getCount(): Int {
        return mArrayList!!.size
    }

    /** replace the list with the given questions */
    @Synchronized
    fun addArrayList(modelList: ArrayList<ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue>) {
        // The caller's list object itself is kept, not a copy, so later changes made through that
        // reference show here too.
        mArrayList = modelList
    }

    @Synchronized
    fun getArrayList(): ArrayList<ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue>? {
        return mArrayList
    }

    @Synchronized
    fun getArrayItem(position: Int): ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue {
        return mArrayList!![position]
    }


    /** clear single item*/
    @Synchronized
    fun clearListItem(index : Int) {
        mArrayList!!.removeAt(index)
    }
    /** clear all items*/
    @Synchronized
    fun clearArrayList() {
        // Removing the list's own elements empties it while keeping the same list object.
        mArrayList!!.removeAll(mArrayList!!)
    }

    /**get question text list*/
    @Synchronized
    fun getQuestionTextList(): ArrayList<String> {

        val list = ArrayList<String>()

        try {
            // Calling this synchronized method from here is allowed because the lock is reentrant.
            val size = getCount()
            if (size > 0) {
                var i = 0
                do {
                    // Texts keep list order; an exception stops the loop and returns what was
                    // collected so far.
                    list.add(mArrayList?.get(i)!!.question)
                    i++
                } while (i < size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }
}
