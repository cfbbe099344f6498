package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): its route table, one line per path the app calls,
 * read from the callers in the app (what they send, parse and branch on).
 *
 * A line is "[METHOD] path operation [collection] [options]"; a METHOD limits the line to that
 * HTTP method (a path may answer GET and POST differently). "@key collection field" names the
 * field of a collection's records that repeats the id. Operations:
 *   add, update, delete, detail, one (first match or {}), list, page, count, exists, sum
 *   (field=), group (by=field, its date part), upsert (update my record or add one), claim (make
 *   a free record mine), counts/lists (n=name:coll[.cond&cond];... with cond field=value,
 *   field? (set) or field! (unset), a name starting with ^ takes the first record, # the count), lacks
 *   (n=name:coll;... true when I have none), me, meset, mefield (field=), spend/earn (move
 *   amount= param or cost= from/to my field from=/to=, then add the record), devices, pay,
 *   befriend (answer a friend request; state 2 makes both users friends), upload, rmfile,
 *   qiniutoken, qiniu, wxlogin, sms, bind, smslogin, sign, idcard, unregister,
 *   text (t= prefix then my userId; $base is this server), chars (n= param count), ok.
 * Options: pub (no token needed), req=params that must be sent, id=param[:field] naming the
 *   record, f=param[:field] exact filters, like=param[:field] contains filters, where=field:value
 *   fixed filters ($me is my userId, $me.f my field f), mine (records I added), via=coll:field (records whose id is
 *   in that field of my records in coll; with mine, either), inme=field (ids listed in my field),
 *   today, asc (oldest first), ren=param:field, set=field:value, uniq=fields that I may not
 *   repeat, gate=code:coll (answer code when I have no record in coll; code:@field when my
 *   field is empty), code (check the SMS code sent with mobile), wrap=key, pluck=field,
 *   plus=key:value, nf=not-found message, all (delete every match), ans=JSON answer, tome=field
 *   (an upload's URL into my field), copy=coll:param:f1/f2>g/*>h (into an added record, fields of
 *   the record that param names, $me for me; *>h nests the whole record under h), then (the area's
 *   handler for the path reworks the answer; see StubServer.Handler), raw (the answer as it is, with no envelope,
 *   for a service the app reads in its own form).
 * The operation fn leaves the whole answer to the area's handler for the path.
 */
final class Routes {

    private Routes() {
    }

    static final String TABLE = """
        @key user userId
        @key address addressId
        @key leaseRelease releaseId
        @key leaseOrder orderId
        @key leaseInfo deviceId
        @key iotDevice deviceId
        @key mend mendId
        @key coupon couponId
        @key video avDeviceRecordId
        @key empower avDeviceEmpowerId
        @key courseComment commentId
        @key courseReply replyId
        @key projectComment commentId
        @key projectReply replyId
        @key chapter chapterId
        @key task taskId
        @key group groupId
        @key postJob postId
        @key deploy deployId
        @key redPacket redPacketId
        @key remit remitDetailId
        @key approval approvalId
        @key fixedPackage serviceId
        @key flowPackage serviceId
        @key cloudStore storeId
        @key avDevice avDeviceId

        # official-service
        /official-service/contactinfo/insert add contactInfo req=custName,phone

        # safetyHelmet-service (RequestUrl.SafeHelmetService, ComboService, helmetclient RequestUrl)
        /safetyHelmet-service/servers/getSystemList list customPackage asc
        /safetyHelmet-service/servers/serverCustom/create/order pay packageOrder
        /safetyHelmet-service/servers/getList list fixedPackage asc
        /safetyHelmet-service/servers/getServiceListNew list fixedPackage asc
        /safetyHelmet-service/servers/getBasicsSystemNew detail fixedPackage id=serviceId
        /safetyHelmet-service/servers/selectDetailById list packageItem f=serviceId asc
        /safetyHelmet-service/servers/servers/create/order pay packageOrder
        /safetyHelmet-service/servers/servers/create/orderNew pay packageOrder
        /safetyHelmet-service/servers/servers/create/orderFlow pay flowOrder
        /safetyHelmet-service/servers/getFlowList list flowPackage asc
        /safetyHelmet-service/servers/getAnnualList one annualPackage
        /safetyHelmet-service/ServicesUseSummary/selectServicesUseSummaryList list packageUse f=deviceNumber
        /safetyHelmet-service/ServicesUseSummary/getDetails fn packageUse req=deviceNumber
        /safetyHelmet-service/ServicesUseSummary/getHatDetails fn packageUse req=deviceNumber
        /safetyHelmet-service/ServicesUseSummary/getDeviceServiceDetails one packageDetail f=deviceNumber
        /safetyHelmet-service/ServicesUseSummary/getFlowList list flowOrder mine f=deviceNumber
        /safetyHelmet-service/servicesUse/getCurrentDate one deviceState f=deviceNumber
        /safetyHelmet-service/servicesUse/deleteCloudSpace delete video id=avDeviceRecordId
        /safetyHelmet-service/bootLanguage/addBootLanguage add bootLanguage req=deviceNumber,languageFileUrl
        /safetyHelmet-service/bootLanguage/queryBootLanguage fn bootLanguage req=deviceNumber
        /safetyHelmet-service/equipmentTrajectory/findDetailById list trajectory f=deviceNumber like=historyTime:createTime asc
        /safetyHelmet-service/equipmentTrajectory/getAllOnLineDevice fn trajectory

        # the weather service under the server address (helmetclient MainViewModel), in its own form
        /weather/v1/ fn weather pub raw

        # businessSchool-service
        /businessSchool-service/courseType/selectAllCourseAchieveType list courseType asc
        /businessSchool-service/course/findAllCourse page course
        /businessSchool-service/course/findAllCourseByType page course f=typeId:courseTypeId
        /businessSchool-service/course/selectUserAllCourseEnroll page course via=enroll:courseId
        /businessSchool-service/course/selectUserAllCourseCollection page course via=collect:courseId
        /businessSchool-service/courseViewingHistory/selectCourseUserAllViewingHistory page course via=history:courseId
        /businessSchool-service/course/findCourseById detail course then
        /businessSchool-service/course/selectLikeCourseName page course like=courseName
        /businessSchool-service/courseChapter/findAllCourseChapterById list chapter f=courseId asc
        /businessSchool-service/BusinessSchoolComment/getBusinessSchoolCommentList page courseComment f=courseId
        /businessSchool-service/BusinessSchoolComment/addBusinessSchoolComment add courseComment req=courseId set=userId:$me
        /businessSchool-service/BusinessSchoolCommentReply/addBusinessSchoolReply add courseReply req=commentId set=userId:$me
        /businessSchool-service/BusinessSchoolCommentReply/BusinessSchoolQueryReplyList page courseReply f=commentId asc
        /businessSchool-service/Teacher/selectTeacherDetails detail teacher
        /businessSchool-service/courseCollection/insertCourseCollection fn collect req=courseId
        /businessSchool-service/courseGiveUp/insertCourseGiveUp add courseLike req=courseId mine uniq=courseId
        /businessSchool-service/courseReward/insertCourseReward fn courseReward req=courseId,actualRewardMoney
        /businessSchool-service/courseEnroll/insertCourseEnroll fn enroll req=courseId
        /businessSchool-service/courseViewingHistory/insertCourseViewingHistory add history req=courseId
        /businessSchool-service/BusinessSchoolCourse/selectCourseAll page course mine
        /businessSchool-service/BusinessSchoolCourse/insertBusinessSchoolCourse fn course req=courseName,courseTypeId
        /businessSchool-service/BusinessSchoolCourse/updateBusinessSchoolCourse update course id=courseId
        /businessSchool-service/BusinessSchoolCourse/deleteBusinessSchoolCourse delete course id=courseId
        /businessSchool-service/BusinessSchoolCourse/insertCourseChapter add chapter req=courseId,chapterName
        /businessSchool-service/BusinessSchoolCourse/updateCourseChapter update chapter id=chapterId
        /businessSchool-service/BusinessSchoolCourse/deleteCourseChapter delete chapter id=chapterId
        /businessSchool-service/BusinessSchoolCourse/selectChapterAll list chapter f=courseId asc
        /businessSchool-service/BusinessSchoolCourse/selectCourseTeacher fn teacher
        /businessSchool-service/BusinessSchoolCourse/insertCourseTeacher upsert teacher req=teacherName set=isState:2
        /businessSchool-service/BusinessSchoolCourse/updateCourseTeacher upsert teacher req=teacherName set=isState:2

        # evaluate-service
        /evaluate-service/evaluate/getWorkerEvaluateForPage fn workerEvaluate
        /evaluate-service/evaluate/getProjectEvaluateForPage page projectEvaluate f=projectId
        /evaluate-service/evaluate/addProjectEvaluate add projectEvaluate req=projectId
        /evaluate-service/evaluate/addWorkerEvaluate add workerEvaluate req=projectId,workerId ren=skillStar:skillScore,workingAttitudeStar:workingAttitudeScore set=managerName:$me.nickName,avatarUrl:$me.avatarUrl copy=project:projectId:projectName then

        # av-service: devices (RequestUrl.DeviceService, HelmetService)
        /av-service/avDevice/getOwnDevice devices avDevice
        /av-service/avDevice/queryCloudSpace devices avDevice then
        /av-service/avDevice/queryOrderPackage devices avDevice then
        /av-service/avDevice/getDetailById detail avDevice pluck=avDeviceState
        /av-service/avDevice/findAvDevice detail avDevice
        /av-service/avDevice/selectDeviceErCode claim avDevice id=avDeviceNum req=avDeviceNum
        /av-service/avDevice/deleteDeviceOwner update avDevice id=avDeviceNum set=ownerId: ans=""
        /av-service/avDevice/updateDeviceErCode update avDevice id=avDeviceNum ans=""
        /av-service/avDevice/updateDeviceRecordingState update avDevice id=avDeviceNum ans=""
        /av-service/avDevice/updateDeviceVoiceState update avDevice id=avDeviceNum ans=""
        /av-service/avDeviceEmpower/getDetailByDeviceId list empower f=avDeviceId
        /av-service/avDeviceEmpower/addAvDeviceEmpower add empower req=avDeviceId,empowerUserId f=avDeviceId uniq=empowerUserId set=empowerState:1 copy=avDevice:avDeviceId:avDeviceNum,user:empowerUserId:nickName/mobile/avatarUrl/realName ans=""
        /av-service/avDeviceEmpower/updateAvDeviceEmpower update empower id=avDeviceEmpowerId ans=""
        /av-service/avDeviceEmpower/deleteDeviceEmpower delete empower all where=empowerUserId:$me f=avDeviceNum
        /av-service/avDeviceTransfer/addAvDeviceTransfer update avDevice id=avDeviceId ren=transferUserId:ownerId req=transferUserId ans=""
        /av-service/avDeviceRecord/selectAvDeviceIdAll page video f=avDeviceId:avDeviceNum
        /av-service/avDeviceRecord/getFileDirRecord fn video req=avDeviceNum
        /av-service/duration/getDurationList list duration f=avDeviceNum asc
        /av-service/rongCloud/getRongCloudToken text t=

        # av-service: lease, orders, addresses, coupons, partners, cloud store (DeviceService, AvService, HelmetService)
        /av-service/leaseRelease/getPages fn leaseRelease f=deviceMode,iotType,releaseState like=addressInfo
        /av-service/leaseRelease/findDetailById detail leaseRelease id=releaseId
        /av-service/leaseRelease/getDeviceRentNow detail leaseRelease id=releaseId
        /av-service/devicemodelpricing/getListPricing list deviceMode asc
        /av-service/devicemodelpricing/getListIotTypePricing list deviceMode f=iotType asc
        /av-service/devicemodelpricing/selectPricingListPage fn leaseRelease f=modeId
        /av-service/devicemodelpricing/getDevicePricingCustom page deviceMode f=iotType,deviceMode asc
        /av-service/receiptAddress/add add address req=consigneeName,phoneNumber,addressInfo
        /av-service/receiptAddress/delete delete address id=addressId
        /av-service/receiptAddress/edit update address id=addressId
        /av-service/receiptAddress/findDetailById detail address id=addressId
        /av-service/receiptAddress/getList list address mine
        /av-service/deploy/getOaDeploy list deploy f=deployKey asc
        /av-service/chinaArea/getList list chinaArea f=parentId asc
        /av-service/iotOrder/create/order pay leaseOrder then gate=210:idcard
        /av-service/iotOrder/create/order/fee pay leaseFeeOrder
        /av-service/iotOrder/getDevicePaymentList page leaseOrder mine f=payState,sendState,receiptState like=deviceMode
        /av-service/iotOrder/getOrder detail leaseOrder id=orderId
        /av-service/iotOrder/cancellationOfOrder update leaseOrder id=orderId req=orderId set=payState:-1 then
        /av-service/iotOrder/getCancellationList page leaseOrder mine where=payState:-1
        /av-service/iotOrder/orderExpediting add hasten req=orderId
        /av-service/iotOrder/receivingGoods update leaseInfo id=deviceId set=equipmentState:2 then
        /av-service/iotOrder/exchangeGoods add exchange req=deviceId,reason
        /av-service/iotOrder/getOrderEquipmentNumber counts mine n=payState:leaseOrder.payState=0;sendState:leaseOrder.payState=2&sendState=0;deviceWaiting:leaseInfo.equipmentState=1;deviceNormal:leaseInfo.equipmentState=2
        /av-service/iotOrder/getLeaseInfoHis page leaseHistory mine
        /av-service/iotOrder/getSparePartsList page sparePart mine
        /av-service/iotOrder/getUserNumber page partnerDevice mine
        /av-service/iotOrder/getActivityNumber page partnerDevice mine
        /av-service/iotOrder/getMyPayList fn leaseOrder mine where=payState:2
        /av-service/iotOrder/getMyInvoiceList fn leaseOrder mine where=payState:2
        /av-service/iotOrder/appliedInvoice fn invoice req=invoiceTitleId,orderno
        /av-service/receiptAddressOrder/updateOrderAddress update leaseOrder id=orderNo req=orderNo
        /av-service/leaseInfoHis/getEquipmentHisPages page leaseHistory mine
        /av-service/leaseInfo/getEquipmentPage fn leaseInfo mine f=equipmentState,orderId
        /av-service/leaseInfo/detailsToBeReturned detail leaseInfo id=deviceId then
        /av-service/leaseInfo/getReturnEquipmentPage page leaseReturn mine f=equipmentState
        /av-service/leaseInfo/getReturnAllEquipmentPage page leaseReturn mine
        /av-service/leaseInfo/getDeviceDeposit fn leaseOrder mine where=payState:2
        /av-service/leaseInfo/getReturnFeeList page depositReturn mine
        /av-service/leaseInfo/getDeviceNumber count leaseInfo mine
        /av-service/leaseInfo/updateRenewalCoupon fn coupon req=couponId,deviceId
        /av-service/iotdevice/enableStart fn iotDevice req=deviceId,state
        /av-service/iotdevice/findDetailById detail iotDevice id=deviceId
        /av-service/iotDeviceMend/add add mend req=deviceId,reportRemark set=state:A copy=leaseInfo:deviceId:deviceMode/deviceCode/orderNo then
        /av-service/iotDeviceMend/edit update mend id=mendId
        /av-service/iotDeviceMend/findDetail detail mend id=mendId
        /av-service/deviceDistribute/IotDeviceDistribute detail mend id=mendId
        /av-service/deviceDistribute/getMendDistributeList fn mend mine
        /av-service/av/capital fn leaseOrder mine where=payState:2
        /av-service/compressor/renewal pay renewOrder
        /av-service/compressor/return fn leaseReturn req=deviceId,returnType
        /av-service/partner/config/detail one partnerConfig
        /av-service/partnerredpacket/getList list redPacket mine where=state:0
        /av-service/partnerredpacket/partnerUserPay pay partnerOrder
        /av-service/partnerredpacket/update fn redPacket
        /av-service/partnerredpacket/getRedEnvelopesList fn redPacket mine where=state:1
        /av-service/partnerredpacket/getTotalAmount fn redPacket mine where=state:1
        /av-service/activity/info/getPages page activity mine then
        /av-service/activity/info/findLastDetails fn activity mine f=activityKey
        /av-service/activity/info/add add activity req=activityKey then
        /av-service/activity/info/edit update activity
        /av-service/activity/info/isExp fn activityConfig
        /av-service/activity/info/getCouponUserList list coupon f=activityKey
        /av-service/activity/info/queryInitUserList list helper f=initId
        /av-service/activity/info/queryInitUserByKeyList list helper f=activityKey
        /av-service/user/coupon/addCoupon fn coupon req=activityKey
        /av-service/user/coupon/addKeyCoupon fn coupon req=activityKey
        /av-service/user/coupon/getUserCouponState exists coupon mine where=activityKey:YEAR_END_PROMOTION
        /av-service/user/coupon/editGiveCoupon fn coupon req=sourceCouponId,sendUserId
        /av-service/user/coupon/getCouponList fn coupon
        /av-service/user/coupon/getCouponAvailablePageList fn coupon
        /av-service/user/coupon/getCouponUsedPageList fn coupon
        /av-service/user/coupon/getCouponExpiredPageList fn coupon
        /av-service/user/coupon/getRenewalCouponList fn coupon
        /av-service/user/coupon/getCouponAvailableList fn coupon
        /av-service/iotdevicetrusteeshiporder/create/order pay trusteeshipOrder then
        /av-service/iotdevicetrusteeshiporder/getIotDevicePage page trusteeship f=modeId
        /av-service/iotdevicetrusteeshiporder/findDetailById detail trusteeshipOrder id=orderNo
        /av-service/iotdevicetrusteeshiporder/getAdvanceDeviceList page trusteeshipOrder mine where=payType:1,payState:2
        /av-service/iotdevicetrusteeshipinfo/getDeviceList page trusteeshipDevice f=companyId
        /av-service/iotdevicetrusteeshipinfo/findDetailById detail trusteeship id=deviceId
        /av-service/iotdevicetrusteeshipinfo/getTrusteeshipCustom page trusteeshipOrder mine where=payType:2,payState:2
        /av-service/iotdevicetrusteeshipinfo/findDetailUserId one deviceIncome mine
        /av-service/externaladvert/create/order pay rewardOrder
        /av-service/externalproduct/findDetailById list externalProduct asc
        /av-service/externalproduct/findDetail detail externalProduct
        /av-service/oacloudstore/add add cloudStore mine uniq=ownerId then
        /av-service/oacloudstore/findDetailById fn cloudStore
        /av-service/oacloudstore/getCode fn cloudStore
        /av-service/oacloudstore/getList page shopIncome mine
        /av-service/oacloudstore/getWithdrawalList page shopWithdraw mine
        /av-service/oacloudstore/payOrder fn shopWithdraw req=amount,identity,name,storeId
        /av-service/invoiceInfo/getPages page invoice mine
        /av-service/invoiceInfo/page fn invoice pub
        /av-service/invoiceTitle/getPages fn invoiceTitle mine
        /av-service/invoiceTitle/findDetail detail invoiceTitle
        /av-service/invoiceTitle/add add invoiceTitle req=buyername then
        /av-service/invoiceTitle/edit update invoiceTitle then

        # file-service (uploads are served back under /files/)
        /file-service/file/custom/upload upload
        /file-service/file/custom/token qiniutoken req=fileName
        /file-service/file/custom/delete rmfile req=url
        /qiniu/upload qiniu pub

        # user-service: sign-in and the user (RequestUrl.UserService, helmetclient and tutuba UserService)
        /user-service/user/login/wx/auth wxlogin pub req=code
        /user-service/user/register/send/code sms pub req=mobile
        /user-service/user/register/bind/mobile bind pub req=mobile,code,userId
        /user-service/user/login smslogin pub req=mobile,code
        /user-service/user/login/mobile smslogin pub req=mobile,code
        /user-service/user/register smslogin pub req=mobile,code
        /user-service/user/login/send/message sms pub req=mobile
        /user-service/user/login/send/code sms pub req=mobile
        /user-service/merchant/findByMerchantId one version pub
        /user-service/user me then
        /user-service/user/rank fn friend
        /user-service/user/shareAppPoster fn
        /user-service/user/wallet me
        /user-service/user/findIndustriousGrade fn industriousGrade
        /user-service/user/getUserByMobile detail user id=mobile req=mobile nf=用户不存在
        /user-service/missuFriendReq/getFriendReq detail user id=moblie:mobile req=moblie nf=用户不存在 then
        /user-service/missuFriendReq/getUserByUserId detail user id=userId
        /user-service/user/headUrl upload tome=avatarUrl
        /user-service/user/name meset ren=name:realName req=name then
        /user-service/user/editUserInformation meset
        /user-service/user/app/bind/wx meset
        /user-service/user/getAlipayUser meset ren=businessLicense:alipayUserId req=businessLicense
        /user-service/user/returnAlipay text t=auth_type=AUTHACCOUNT&target_id=
        /user-service/user/getSignUrl fn user
        /user-service/user/industrious mefield field=industrious
        /user-service/user/planPaint mefield field=plantPaint
        /user-service/user/unbound/mobile meset set=mobile:
        /user-service/user/change/mobile/send/code sms req=mobile
        /user-service/user/change/mobile meset code req=mobile,code
        /user-service/user/unregister unregister
        /user-service/user/sign sign
        /user-service/user/isSign exists sign mine today 01
        /user-service/user/recent/join list user
        /user-service/user/friends/rank fn friend
        /user-service/MapData/findAllUserAndMap list user
        GET /user-service/user/skills list skill asc wrap=baseSkills
        POST /user-service/user/skills meset
        /user-service/user/user/typeSkill group skill by=typeName asc then
        /user-service/user/userSkill list skill inme=baseSkills asc wrap=baseSkills
        /user-service/user/bind/bankCard add bankCard req=cardNo,name,idCard,mobile mine uniq=cardNo
        /user-service/user/bankCards list bankCard mine
        /user-service/user/deleteCards delete bankCard
        /user-service/user/updateCards update bankCard set=isDefault:1
        /user-service/user/isBind/bankCard exists bankCard mine
        /user-service/user/isAuth/third exists idcard mine
        /user-service/userIdCardInfo/judgeCertified exists idcard mine
        /user-service/userIdCardInfo/uploadIdCard idcard req=headIdCard,tailIdCard then
        /user-service/userIdCardInfo/getDetailById one idcard mine
        /user-service/user/cashPledgePay pay depositOrder
        /user-service/user/depositRefund fn depositOrder
        /user-service/user/findLabourContractor fn depositOrder
        /user-service/user/deposit fn depositOrder
        /user-service/plantPaint/payment pay plantOrder
        /user-service/user/industrious/set one plantConfig
        /user-service/user/industrious/record page sign mine
        /user-service/user/plantPaint/record page plantRecord mine
        /user-service/user/insertDealerWithdraw spend withdraw req=id,money ren=id:bankCardId from=money amount=money
        /user-service/user/selectDealerCapital page withdraw mine
        /user-service/user/selectTeamRanking fn
        /user-service/team/selectTeam fn user
        /user-service/team/selectTeamUserId page user f=workerId:inviterId
        /user-service/user/findAll list article f=id:categoryId asc
        /user-service/user/findByKeyWord list article like=keyWord:classify asc
        /user-service/pushAccountNumber/saveDeviceTokensToRedisByUserId upsert pushAccount req=receivingObjectsId
        /user-service/pushMessageRecord/queryMessageRecord list pushMessage mine asc
        /user-service/complain/getComplainType list complainType asc
        /user-service/complain/add add complain req=cause,complainType
        /user-service/missuRoster/getPages page friend mine like=mobile then
        /user-service/missuRoster/delete delete friend mine all f=friendUserId:userId
        /user-service/missuFriendReq/add add friendReq req=beUserId mine uniq=beUserId set=userId:$me,nickName:$me.nickName,avatarUrl:$me.avatarUrl,mobile:$me.mobile,state:1
        /user-service/missuFriendReq/edit befriend friendReq f=beUserId:ownerId where=beUserId:$me req=beUserId,state
        /user-service/missuFriendReq/getPages page friendReq where=beUserId:$me
        /user-service/friend/recommend/getPages fn user
        /user-service/friend/recommend/edit add friendReq req=beUserId mine uniq=beUserId set=userId:$me,nickName:$me.nickName,avatarUrl:$me.avatarUrl,mobile:$me.mobile,state:1
        /user-service/groupBase/addGroup fn group req=gName,user
        /user-service/groupBase/deleteGroup delete group then
        /user-service/groupBase/getGroupBase detail group
        /user-service/groupBase/getGroupBaseList fn group
        /user-service/groupBase/editGroupName update group req=groupName ren=groupName:gname
        /user-service/groupMembers/bitchAdd fn groupMember req=gId,user
        /user-service/groupMembers/bitchDelete fn groupMember req=gId,user
        /user-service/groupMembers/getGroupMembersList list groupMember f=gId asc
        /user-service/groupMembers/getRongYunGroupList list groupMember f=gId asc
        /user-service/intentionPartner/add add intentionPartner req=companyName,contactName,mobile
        /user-service/user/addAutomatic add oaPartner code req=companyName,contactName,mobile,code,unified_code mine uniq=ownerId
        /user-service/user/queryAutomatic exists oaPartner mine
        /user-service/user/platform/send/code sms req=mobile
        /user-service/partneruser/getAccumulateAmount fn partnerAccount mine
        /user-service/partneruser/getDeviceNumberList page partnerDevice mine
        /user-service/partneruser/getDeviceNumberVo page partnerDevice mine
        /user-service/partneruser/getListPartnerDivide page partnerDivide mine
        /user-service/partneruser/userWithdrawal fn partnerWithdraw req=amount
        /user-service/partneruser/getCustomList page partnerWithdraw mine like=createTime
        /user-service/partneruser/getMonthAmount fn partnerWithdraw mine

        # fortune-service
        /fortune-service/fortune/advertiser/judgeUserIsAdvertiser exists advertiser mine 01
        /fortune-service/fortune/advertiser/add add advertiser req=advertiserName mine uniq=ownerId
        /fortune-service/fortune/advertiser/getOneByUserId lists mine n=^advertiser:advertiser;#advertWaitPay:advert.state=0;#advertUpperShelf:advert.state=1;#advertLowerShelf:advert.state=2
        /fortune-service/fortune/advert/publish add advert req=advertiserId set=state:0
        /fortune-service/fortune/advert/update update advert
        /fortune-service/fortune/advert/delete delete advert
        /fortune-service/fortune/advert/getAdvertPageData page advert f=advertiserId,state
        /fortune-service/fortune/advert/info detail advert
        /fortune-service/fortune/advert/getAdverClicksByAdvertiserId list advertClick f=advertiserId
        /fortune-service/fortune/advert/createAdverOrder pay advertOrder
        /fortune-service/fortune/advert/renewAdverOrder pay advertOrder
        /fortune-service/fortune/advert/getOneAdvertFromRedis one banner
        /fortune-service/fortune/advert/getAdvertByHighPrice one banner
        /fortune-service/fortune/advert/first/page/polling list banner asc
        /fortune-service/fortune/advert/getBusinessAdverts list banner asc
        /fortune-service/fortune/advert/start/page list banner asc
        /fortune-service/fortune/advert/randomChar chars n=num
        /fortune-service/fortune/plant/noCharged page plantBubble mine pluck=amount
        /fortune-service/fortune/plant/collect fn plantRecord req=plantNum
        /fortune-service/fortune/plant/myCharged page plantRecord mine where=type:collect
        /fortune-service/fortune/plant/totalcharged sum plantRecord field=plantNum mine where=type:collect wrap=sumCollect
        /fortune-service/fortune/plant/inferiorRebateList/list page plantRebate mine
        /fortune-service/fortune/plant/statisticsRebateList/list sum plantRebate field=plantNum mine
        /fortune-service/fortune/slyder/adventure/activity/winning/prize/roll/show list prize asc
        /fortune-service/stake/info one stake then
        /fortune-service/stake fn stakeBet req=id,stakeInfos
        /fortune-service/stake/winning/info fn stake req=id
        /fortune-service/stake/lottery/records fn stake

        # project-service (RequestUrl.ProjectService, ProjectService)
        /project-service/project/manage/judge/identity lacks n=needBindBankCard:bankCard;needBindIdCard:idcard
        /project-service/project/manage/identity/user ok gate=217:idcard
        /project-service/project/manage/getProjectData fn project
        /project-service/project/manage/addProject add project req=projectName set=creator:$me,auditState:1 then
        /project-service/project/manage/updateProject fn project req=projectId
        /project-service/project/manage/deleteProject delete project id=projectId
        /project-service/project/manage/finishProject fn project req=projectId
        /project-service/project/manage/getHomePageData page project like=projectName then
        /project-service/project/manage/getHomeClassification fn
        /project-service/project/manage/getNewProjectListTop10 list project
        /project-service/project/manage/getProjectPageData page project
        /project-service/project/manage/getHomePageProjectDetail detail project id=projectId then
        /project-service/project/manage/getWorkerJoinedProjectList page team f=workerId
        /project-service/project/manage/selectRemitProject list project mine
        /project-service/project/manage/selectRemitUser list team f=projectId
        /project-service/project/manage/approval fn
        /project-service/project/manage/approvalDocuments detail approval id=approvalId
        /project-service/project/manage/myPost lists n=enterprise:project.approvalId?&ownerId=$me;personal:project.approvalId!&ownerId=$me;^postJob:postJob.ownerId=$me then
        /project-service/project/manage/getAppHomeList fn
        /project-service/project/manage/getHomeButtonPages list homeButton asc
        /project-service/project/manage/getDisclosureCard fn disclosure req=projectId
        /project-service/project/manage/signDisclosureCard add disclosureSign req=projectId,signatureAddress set=signatureStatus:true
        /project-service/project/manage/getDisclosureCardByWorker fn team req=projectId
        /project-service/project/home/getWorkHomePageData fn task req=projectId
        /project-service/project/home/getManagerHomePageData fn task req=projectId
        /project-service/project/team/enrollTeam add team req=projectId mine uniq=projectId gate=217:idcard,212:bankCard,213:@baseSkills set=workerId:$me,auditPass:-1,positionStatus:1 copy=project:projectId:projectName,user:$me:*>user
        /project-service/project/team/getMyEnrollProject list team mine f=auditPass then
        /project-service/project/team/getMyInviteProject list invite where=workerId:$me then
        /project-service/project/team/inviteWorker add invite req=projectId,workerId f=projectId uniq=workerId set=auditPass:-1 copy=project:projectId:projectName
        /project-service/project/team/workerAuditPass update invite f=projectId where=workerId:$me req=auditPass gate=217:idcard,212:bankCard,213:@baseSkills then
        /project-service/project/team/getTeamPageData fn team
        /project-service/project/team/getTeamPageDataByProjectId fn team
        /project-service/project/team/getInviteWorkers fn user req=projectId
        /project-service/project/team/getWorkersDetailInfo fn user req=workerId
        /project-service/project/team/editPersonalNotes fn team req=projectId,workerId
        /project-service/project/team/contractorAuditPass fn team req=projectId,workerId,auditPass
        /project-service/project/team/removePersonnel fn team req=projectId,workerId,positionStatus
        /project-service/project/team/queryWorkerTask fn task req=projectId,workerId
        /project-service/project/team/projectTeamGroup fn smsSend req=projectId,templateId,userIds
        /project-service/project/team/risk/tip fn complain req=workerId
        /project-service/project/team/getSysSetTemplate list smsTemplate asc
        /project-service/project/team/getOaDeploy list deploy f=deployKey asc
        /project-service/project/team/person/create/order pay smsOrder
        /project-service/project/team/getPage fn smsOrder
        /project-service/project/contract/getMyTaskById fn task req=projectId
        /project-service/project/contract/getTaskDetail detail task id=taskId then
        /project-service/project/contract/getContractWorkPageData page contractWork f=projectId
        /project-service/project/contract/addContractWork add contractWork req=projectId
        /project-service/project/task/addTask fn task req=projectId,name,area,unitPrice
        /project-service/project/task/updateTask fn task req=id,area,unitPrice
        /project-service/project/task/addMerchantTask fn task req=projectId,name
        /project-service/project/task/updateMerchantTask fn task req=id
        /project-service/project/task/checkTask fn task req=taskId,isPass
        /project-service/project/task/initiateToCheck fn task req=taskId
        /project-service/project/task/getAllTask list task f=projectId
        GET /project-service/project/task/record/work fn timeTicket req=taskId
        POST /project-service/project/task/record/work fn timeTicket req=projectId,taskId,workerId,workDate,workingTime
        /project-service/project/task/record/work/task/list fn task req=projectId
        /project-service/project/task/record/work/log page timeTicket f=taskId,projectId
        GET /project-service/project/task/salary/separate fn task req=taskId
        POST /project-service/project/task/salary/separate fn task req=taskId,separateData
        /project-service/project/spot/getMyClockData list clock f=projectId where=workerId:$me
        /project-service/project/spot/addWorkerClock fn clock req=projectId,workerId,clockDate,spotWorkSetId
        /project-service/project/spot/saveSpotWorks fn clock req=projectId,workerId,clockDate,spotWorkSetId
        /project-service/project/spot/getClockWorkerListByDate fn clock req=projectId,date
        /project-service/project/spot/getClockWorkerListByDateNew fn clock req=projectId
        /project-service/project/spot/getWorkerClockData list clock f=projectId,workerId
        /project-service/project/spot/set/find list clockSet f=projectId asc then
        /project-service/project/spot/set/add add clockSet req=projectId,dailyWage
        /project-service/project/spot/set/modify update clockSet
        /project-service/project/spot/set/delete delete clockSet
        /project-service/project/spot/set/default fn clockSet req=id
        GET /project-service/project/consultation lacks n=needPay:consult f=projectId gate=217:idcard then
        POST /project-service/project/consultation fn consult req=projectId
        /project-service/projectComment/addProjectComment add projectComment req=projectId,comment set=userId:$me then
        /project-service/projectComment/getCommentList page projectComment f=projectId then
        /project-service/projectReply/addProjectReply add projectReply req=commentId,comment set=userId:$me then
        /project-service/projectReply/queryReplyList page projectReply f=commentId asc then
        /project-service/projectDisclosure/add add disclosure req=projectId,disclosureCard
        /project-service/projectDisclosure/delete delete disclosure
        /project-service/projectDisclosure/getIsClosureList list disclosure f=projectId asc
        /project-service/projectDisclosure/reminderSignDisclosure fn pushMessage req=projectId,disclosureSign
        /project-service/project/payment/getMyContractPaidWagesData page salaryPaid where=workerId:$me
        /project-service/project/payment/getMySpotPaidWagesData page salaryPaid where=workerId:$me
        /project-service/contract/salary/salary/pay/page page remit f=projectId
        /project-service/spot/salary/salary/pay/page page remit f=projectId
        /project-service/contract/salary/manager/pay/detail page remit f=projectId,workerId
        /project-service/contract/salary/worker/pay/detail page remit f=projectId where=workerId:$me
        /project-service/contract/salary/worker/deduction/detail page deduction f=projectId where=workerId:$me
        /project-service/spot/salary/manager/deduction/detail page deduction f=projectId,workerId
        /project-service/spot/salary/worker/pay/detail page remit f=projectId where=workerId:$me
        /project-service/spot/salary/worker/deduction/detail page deduction f=projectId where=workerId:$me
        /project-service/salary/person/create/order pay salaryOrder
        /project-service/salary/person/deduction fn deduction req=projectId,workerId,amount,reason
        /project-service/salary/enterprise/apply/pay fn remit req=projectId,workerId,amount
        /project-service/salary/enterprise/apply/deduct fn remit req=projectId,workerId,amount,reason
        /project-service/salary/enterprise/pay/again update remit id=remitDetailId set=state:0
        /project-service/salary/enterprise/deduct/again update remit id=remitDetailId set=state:0
        /project-service/salary/enterprise/pay/delete delete remit id=remitDetailId
        /project-service/salary/enterprise/deduct/delete delete remit id=remitDetailId
        /project-service/salary/auditing fn remit req=projectId
        /project-service/salary/reject fn remit req=projectId
        /project-service/salary/deduction fn deduction req=projectId
        /project-service/salary/deduction/summary fn deduction req=projectId
        /project-service/salary/paid fn remit req=projectId
        /project-service/salary/not/pay fn team req=projectId
        /project-service/salary/summary fn team req=projectId
        /project-service/salary/total fn team req=projectId
        /project-service/salary/getProjectUserMoney fn team req=projectId
        /project-service/salary/spot fn clock req=projectId
        /project-service/salary/task fn task req=projectId
        GET /project-service/salary/press fn team req=projectId
        POST /project-service/salary/press add salaryPress req=projectId
        /project-service/salary/transfer fn transfer code req=projectId,inWorkerId,money,code
        /project-service/salary/transfer/send/message sms
        /project-service/salary/transfer/manager/records fn transfer req=projectId
        /project-service/salary/transfer/worker/records fn transfer req=projectId
        /project-service/salary/advance/page fn team req=projectId
        /project-service/salary/advance/add fn advance req=projectId,workerId,amount
        /project-service/salary/advance/detail/page fn advance req=projectId
        /project-service/salary/selectProjectDeduction fn remit req=projectId,workerId,amount
        /project-service/salary/selectSalaryPay fn remit req=projectId,workerId,amount
        /project-service/projectUserSalarySummary/findPageByProjectId fn team req=projectId
        /project-service/projectFloorDetail/getUnitList list taskUnit f=approvalId asc
        /project-service/projectFloorDetail/getList list taskFloor f=approvalId,unitNbr asc then
        /project-service/projectFacadeTask/getAddFacadeList list taskFacade f=approvalId asc then
        /project-service/remit/detail/getRemitDetailPage fn remit req=projectId,userId
        /project-service/project/deduction/return/apply fn budgetReturn req=projectId,amount
        /project-service/project/deduction/return/page page budgetReturn f=projectId
        /project-service/project/deduction/return/reworkTaskPage fn budgetReturn req=projectId
        /project-service/companySms/getNoteNumberw fn smsBalance
        /project-service/companySms/selectCompanySms fn companySms req=enterpriseId
        /project-service/postJob/add add postJob mine uniq=ownerId
        /project-service/postJob/edit upsert postJob req=mobile
        /project-service/postJob/delete delete postJob id=postId
        /project-service/postJob/findDetail one postJob mine then
        /project-service/postJob/queryPostJobDetail detail postJob id=postId then
        /project-service/postJob/getPages page postJob
        /project-service/task/getPages fn tugeIncome mine
        /project-service/task/getOrderPages fn tugeOrder mine

        # hiyin-service (HiyinService)
        /hiyin-service/hiyin/sign/url text t=$base/hiyin-service/hiyin/sign/page?userId=
        /hiyin-service/hiyin/sign/image exists tugeSign mine
        /hiyin-service/hiyin/sign/page fn tugeSign pub
        /hiyintech.com/success.html fn pub
        """;

    /** Reads the table into routes (keyed by path, or "METHOD path") and the key fields into store. */
    static void load(Map<String, StubServer.Route> routes, Store store) {
        for (String line : TABLE.split("\n")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            if (w[0].equals("@key")) {
                store.key(w[1], w[2]);
                continue;
            }
            int i = w[0].startsWith("/") ? 0 : 1;
            StubServer.Route r = new StubServer.Route();
            r.op = w[i + 1];
            int o = i + 2;
            if (o < w.length && !w[o].contains("=") && Character.isLowerCase(w[o].charAt(0)) && !FLAGS.contains(w[o])) {
                r.coll = w[o++];
            }
            for (; o < w.length; o++) {
                int eq = w[o].indexOf('=');
                r.opts.put(eq < 0 ? w[o] : w[o].substring(0, eq), eq < 0 ? "" : w[o].substring(eq + 1));
            }
            r.key = i == 0 ? w[0] : w[0] + " " + w[1];
            routes.put(r.key, r);
        }
    }

    private static final java.util.Set<String> FLAGS = java.util.Set.of(
            "pub", "mine", "today", "asc", "all", "code", "01", "then");
}
