/*
 * Groups one item's display fields, such as age, color, gender, shape and style codes, image URLs,
 * name and tags, as mutable StreamData properties; every parameter has a default, so a no-argument
 * call works.
 */
package com.ai.lib.network.server.social_model

class VPDescConfig(
    var coustomAge: Int? = 0,
    var pelraLixAgeCode: String = "",
    var pelraLixColorCode: String = "",
    var pelraLixDescription: String = "",
    var pelraLixGenderCode: String = "",
    var pelraLixAge: Int = 0,
    var pelraLixIconUrl: String? = "",
    var pelraLixImgUrl: String? = "",
    var pelraLixName: String = "",
    var pelraLixOwnerShipCurrentUserId: String? = "",
    var pelraLixShapeCode: String = "",
    var pelraLixStyleCode: String = "",
    var pelraLixUserImgUrl: String = "",
    var disclosureState: Int = 1,
    var relationFaceCode: String? = "",
    var tags: List<String>? = null
) : StreamData()
