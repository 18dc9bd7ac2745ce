/*
 * Declares an empty class with no members beyond its no-argument constructor.
 */
package com.draremex.passforcare.domain.usecases.ppe

class PpeUseCaseMarker constructor() {

}
