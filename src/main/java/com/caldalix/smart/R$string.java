/*
 * Gives each of 1410 string resources a fixed int ID, one public static final int per string, so
 * callers can pass a named constant such as EE_OK to Context.getString or a view setter instead of
 * a bare number. The values run without gaps from 0x7f100000 to 0x7f100581, each field one above
 * the field before it, so the field at position k, counting from zero, holds 0x7f100000 + k. There
 * is no state, no method and no required call order: callers read the constants directly. Because
 * each one is a compile-time constant, its number is copied into every class that uses it. The
 * text behind an ID lives in the string resources and is chosen by locale and configuration when
 * it is looked up.
 */
package com.caldalix.smart;

/**
 * Declared final and given only static members, so it works as a namespace of constants: nothing
 * can extend it and no object is needed. Every field is static, final, of type int and set from a
 * literal, which makes it a compile-time constant. javac therefore writes the number itself into
 * each class that names the field. A class compiled against a copy of this table with other
 * numbers keeps those numbers until it is compiled again, and it would then ask for the wrong text
 * or for an ID that no longer exists.
 */
public final class R$string {

  /**
   * First entry, at index 0. Its value 0x7f100000 is the base from which every later ID counts up
   * by one, ending at 0x7f100581. A test such as id >= EE_ACCOUNT_CERTIFICATE_FAILURE && id <=
   * yourself accepts exactly the 1410 IDs of this table. No value here is zero, which Android APIs
   * use to mean "no resource". Every value is positive, because the top byte 0x7f is below 0x80.
   */
  public static final int EE_ACCOUNT_CERTIFICATE_FAILURE = 0x7f100000;

  /**
   * The EE_ACCOUNT_ names take indexes 0 to 37, that is 0x7f100000 to 0x7f100025, in one unbroken
   * run. Each value is only a lookup key. To turn one into words, a caller passes the int to
   * getString, which returns the text for the current locale. Nothing in this class holds that
   * text.
   */
  public static final int EE_ACCOUNT_CERTIFICATE_NOT_EXIST = 0x7f100001;

  public static final int EE_ACCOUNT_COMFIRMPWD_FORMAT_NOT_CORRECT = 0x7f100002;

  public static final int EE_ACCOUNT_COMFIRMPWD_IS_EMPTY = 0x7f100003;

  /**
   * A field here is a single int and never a message. A test that compares an error code against
   * EE_ACCOUNT_DEVICE_ALREADY_EXSIT is comparing it with 0x7f100004. This class holds no table
   * from a numeric code sent by a device or server to one of these IDs. Any such mapping has to be
   * written by the caller.
   */
  public static final int EE_ACCOUNT_DEVICE_ALREADY_EXSIT = 0x7f100004;

  public static final int EE_ACCOUNT_DEVICE_CHANGE_IFNO_FAIL = 0x7f100005;

  public static final int EE_ACCOUNT_DEVICE_ILLEGAL_NOT_ADD = 0x7f100006;

  /**
   * Worked value: EE_ACCOUNT_EMAIL_FORMATE_NOT_CORRECT is 0x7f100007, so it has index 7. Every
   * field takes exactly one step, so an entry's index always equals the number of fields declared
   * before it; seven fields come before this one.
   */
  public static final int EE_ACCOUNT_EMAIL_FORMATE_NOT_CORRECT = 0x7f100007;

  public static final int EE_ACCOUNT_EMAIL_IS_EMPTY = 0x7f100008;

  /**
   * These fields are constant expressions, so they can be case labels in a switch over an int ID.
   * No two fields in the table share a value, so such a switch never hits a duplicate-label error
   * from constants of this class. For example, EE_ACCOUNT_EMAIL_IS_EXIST (0x7f100009) and
   * EE_ACCOUNT_EMAIL_NOT_EXIST (0x7f10000a) differ by one and can sit in neighbouring cases.
   */
  public static final int EE_ACCOUNT_EMAIL_IS_EXIST = 0x7f100009;

  public static final int EE_ACCOUNT_EMAIL_NOT_EXIST = 0x7f10000a;

  public static final int EE_ACCOUNT_ENCRYPT_CHECK_FAILURE = 0x7f10000b;

  /**
   * The three EE_ACCOUNT_HTTP_ fields hold 0x7f10000c, 0x7f10000d and 0x7f10000e. A range test
   * such as id - EE_ACCOUNT_HTTP_HEADER_ERROR < 3 depends on those exact numbers staying next to
   * each other. A test that names each of the three constants keeps working even if the numbering
   * changes.
   */
  public static final int EE_ACCOUNT_HTTP_HEADER_ERROR = 0x7f10000c;

  public static final int EE_ACCOUNT_HTTP_SERVER_ERROR = 0x7f10000d;

  public static final int EE_ACCOUNT_HTTP_USERNAME_PWD_ERROR = 0x7f10000e;

  /**
   * The type is plain int, so the compiler cannot stop one of these IDs from being passed where a
   * layout ID, a colour or a raw error number is expected, or the reverse.
   * EE_ACCOUNT_MESSAGE_INTERFACE_CHECK_ERROR is 0x7f10000f and would be accepted by any int
   * parameter. A mix-up shows up only at run time, as wrong text or a failed lookup.
   */
  public static final int EE_ACCOUNT_MESSAGE_INTERFACE_CHECK_ERROR = 0x7f10000f;

  public static final int EE_ACCOUNT_MESSAGE_INTERFACE_PARM_ERROR = 0x7f100010;

  public static final int EE_ACCOUNT_MESSAGE_SEND_ERROR = 0x7f100011;

  public static final int EE_ACCOUNT_MESSAGE_SEND_OFTEN = 0x7f100012;

  /**
   * EE_ACCOUNT_MESSAGE_TIME_MORE_THAN_THREE sits at index 0x13, which is 19, so its value is
   * 0x7f100000 + 19 = 0x7f100013. Words or digits inside a name have no bearing on the value. Only
   * the field's position decides it.
   */
  public static final int EE_ACCOUNT_MESSAGE_TIME_MORE_THAN_THREE = 0x7f100013;

  public static final int EE_ACCOUNT_MODIFY_PASSWORD_ERROR = 0x7f100014;

  public static final int EE_ACCOUNT_OLD_PASSWORD_ERROR = 0x7f100015;

  public static final int EE_ACCOUNT_PARMA_ABNORMAL = 0x7f100016;

  public static final int EE_ACCOUNT_PASSWORD_FORMAT_NOT_CORRECT = 0x7f100017;

  public static final int EE_ACCOUNT_PASSWORD_IS_EMPTY = 0x7f100018;

  /**
   * Entries elsewhere in the table with similar names, such as pwd_not_same at 0x7f10046d, are
   * separate resources, each with its own text. Moving a screen from EE_ACCOUNT_PASSWORD_NOT_SAME
   * (0x7f100019) to one of them can change what the user reads, even when the names look alike.
   */
  public static final int EE_ACCOUNT_PASSWORD_NOT_SAME = 0x7f100019;

  public static final int EE_ACCOUNT_PHONE_FORMAT_NOT_CORRECT = 0x7f10001a;

  public static final int EE_ACCOUNT_PHONE_IS_EMPTY = 0x7f10001b;

  public static final int EE_ACCOUNT_PHONE_IS_EXIST = 0x7f10001c;

  public static final int EE_ACCOUNT_PHONE_NOT_EXSIT = 0x7f10001d;

  public static final int EE_ACCOUNT_SEND_CODE_FAIL = 0x7f10001e;

  public static final int EE_ACCOUNT_USERID_IS_EMPTY = 0x7f10001f;

  public static final int EE_ACCOUNT_USERNAME_FORMAT_NOT_CORRECT = 0x7f100020;

  public static final int EE_ACCOUNT_USERNAME_HAS_BEEN_REGISTERED = 0x7f100021;

  public static final int EE_ACCOUNT_USERNAME_IS_EMPTY = 0x7f100022;

  public static final int EE_ACCOUNT_USER_NOT_EXSIT = 0x7f100023;

  public static final int EE_ACCOUNT_VERIFICATION_CODE_ERROR = 0x7f100024;

  /**
   * EE_ACCOUNT_VERIFICATION_CODE_IS_EMPTY is the last EE_ACCOUNT_ entry, at index 37 (0x25). The
   * next field, at index 38, starts the EE_AS_ names. A range test for the account group must
   * therefore stop at 0x7f100025.
   */
  public static final int EE_ACCOUNT_VERIFICATION_CODE_IS_EMPTY = 0x7f100025;

  /**
   * The EE_AS_ names fill 144 places, from 0x7f100026 (index 38) to 0x7f1000b5 (index 181). Many
   * belong to series with a numeric suffix. Within each EE_AS_ series, the suffix rises together
   * with the value. That holds for this group only and is not a rule of the whole table; the m_
   * and template_ series further down break it.
   */
  public static final int EE_AS_CANCEL_DEV_PUBLIC_CODE = 0x7f100026;

  public static final int EE_AS_CANCEL_SHARE_VIDEO_CODE = 0x7f100027;

  /**
   * The plain EE_AS_CHECK_CODE_FOR_EMAIL is 0x7f100028, and its suffixed forms 1 to 4 follow at
   * 0x7f100029 to 0x7f10002c. Here the plain entry plus n gives the entry with suffix n:
   * 0x7f100028 + 3 = 0x7f10002b = EE_AS_CHECK_CODE_FOR_EMAIL3.
   */
  public static final int EE_AS_CHECK_CODE_FOR_EMAIL = 0x7f100028;

  public static final int EE_AS_CHECK_CODE_FOR_EMAIL1 = 0x7f100029;

  public static final int EE_AS_CHECK_CODE_FOR_EMAIL2 = 0x7f10002a;

  public static final int EE_AS_CHECK_CODE_FOR_EMAIL3 = 0x7f10002b;

  public static final int EE_AS_CHECK_CODE_FOR_EMAIL4 = 0x7f10002c;

  /**
   * This series starts at CODE1 = 0x7f10002d and has no plain or CODE0 entry. So CODE1 + (n - 1)
   * gives CODEn for n from 1 to 4; for example, CODE1 + 3 = 0x7f100030 = EE_AS_CHECK_PWD_CODE4.
   * Going one past CODE4 gives 0x7f100031, which already belongs to the next series.
   */
  public static final int EE_AS_CHECK_PWD_CODE1 = 0x7f10002d;

  public static final int EE_AS_CHECK_PWD_CODE2 = 0x7f10002e;

  public static final int EE_AS_CHECK_PWD_CODE3 = 0x7f10002f;

  public static final int EE_AS_CHECK_PWD_CODE4 = 0x7f100030;

  /**
   * The plain EE_AS_CHECK_PWD_STRENGTH_CODE (0x7f100031) is followed by CODE1 to CODE3 at
   * 0x7f100032 to 0x7f100034. The plain entry plus n reaches suffix n for n up to 3.
   */
  public static final int EE_AS_CHECK_PWD_STRENGTH_CODE = 0x7f100031;

  public static final int EE_AS_CHECK_PWD_STRENGTH_CODE1 = 0x7f100032;

  public static final int EE_AS_CHECK_PWD_STRENGTH_CODE2 = 0x7f100033;

  public static final int EE_AS_CHECK_PWD_STRENGTH_CODE3 = 0x7f100034;

  public static final int EE_AS_CHECK_USER_REGISTE_CODE = 0x7f100035;

  public static final int EE_AS_CHECK_USER_REGISTE_CODE1 = 0x7f100036;

  public static final int EE_AS_CHECK_USER_REGISTE_CODE2 = 0x7f100037;

  public static final int EE_AS_CHECK_USER_REGISTE_CODE3 = 0x7f100038;

  public static final int EE_AS_CREATE_USER_PHOTOS_CODE = 0x7f100039;

  public static final int EE_AS_DELETE_PHOTOS_CODE = 0x7f10003a;

  public static final int EE_AS_DELETE_PHOTO_CODE = 0x7f10003b;

  public static final int EE_AS_DELETE_SHORT_VIDEO_CODE = 0x7f10003c;

  public static final int EE_AS_DEV_REGISTER_CODE = 0x7f10003d;

  public static final int EE_AS_EDIT_PHOTO_INFO_CODE = 0x7f10003e;

  public static final int EE_AS_EDIT_SHORT_VIDEO_INFO_CODE = 0x7f10003f;

  /**
   * EE_AS_EIDIT_PWD_CODE1 to CODE5 hold 0x7f100040 to 0x7f100044. Code that picks one by an offset
   * from CODE1 must keep the offset between 0 and 4. An offset of 5 gives 0x7f100045, which is
   * EE_AS_FORGET_PWD_CODE1.
   */
  public static final int EE_AS_EIDIT_PWD_CODE1 = 0x7f100040;

  public static final int EE_AS_EIDIT_PWD_CODE2 = 0x7f100041;

  public static final int EE_AS_EIDIT_PWD_CODE3 = 0x7f100042;

  public static final int EE_AS_EIDIT_PWD_CODE4 = 0x7f100043;

  public static final int EE_AS_EIDIT_PWD_CODE5 = 0x7f100044;

  public static final int EE_AS_FORGET_PWD_CODE1 = 0x7f100045;

  public static final int EE_AS_FORGET_PWD_CODE2 = 0x7f100046;

  public static final int EE_AS_FORGET_PWD_CODE3 = 0x7f100047;

  public static final int EE_AS_FORGET_PWD_CODE4 = 0x7f100048;

  public static final int EE_AS_FORGET_PWD_CODE5 = 0x7f100049;

  public static final int EE_AS_GET_COMMENT_LIST_CODE = 0x7f10004a;

  public static final int EE_AS_GET_PHOTO_LIST_CODE = 0x7f10004b;

  public static final int EE_AS_GET_PUBLIC_DEV_LIST_CODE = 0x7f10004c;

  public static final int EE_AS_GET_SHARE_DEV_LIST_CODE = 0x7f10004d;

  public static final int EE_AS_GET_SHORT_VIDEO_LIST_CODE = 0x7f10004e;

  public static final int EE_AS_GET_USER_PHOTOS_LIST_CODE = 0x7f10004f;

  public static final int EE_AS_GET_VIDEO_INFO_CODE = 0x7f100050;

  /**
   * EE_AS_LOGIN_CODE1 to CODE3 occupy 0x7f100051 to 0x7f100053. The next ID, 0x7f100054, is
   * EE_AS_PHONE_CODE0. An off-by-one in a computed login code therefore shows phone text instead
   * of failing.
   */
  public static final int EE_AS_LOGIN_CODE1 = 0x7f100051;

  public static final int EE_AS_LOGIN_CODE2 = 0x7f100052;

  public static final int EE_AS_LOGIN_CODE3 = 0x7f100053;

  /**
   * This series starts at suffix 0, so CODEn = CODE0 + n. For example, EE_AS_PHONE_CODE3 =
   * 0x7f100054 + 3 = 0x7f100057, which is index 87. The valid n run from 0 to 5.
   */
  public static final int EE_AS_PHONE_CODE0 = 0x7f100054;

  public static final int EE_AS_PHONE_CODE1 = 0x7f100055;

  public static final int EE_AS_PHONE_CODE2 = 0x7f100056;

  public static final int EE_AS_PHONE_CODE3 = 0x7f100057;

  public static final int EE_AS_PHONE_CODE4 = 0x7f100058;

  public static final int EE_AS_PHONE_CODE5 = 0x7f100059;

  /**
   * EE_AS_REGISTER_CODE0 to CODE5 take 0x7f10005a to 0x7f10005f, and EE_AS_REGISTER_EXTEND_CODE0
   * follows right after at 0x7f100060. So CODE0 + 6 lands on the EXTEND series rather than on an
   * error, and a computed suffix has to be range-checked by the caller.
   */
  public static final int EE_AS_REGISTER_CODE0 = 0x7f10005a;

  public static final int EE_AS_REGISTER_CODE1 = 0x7f10005b;

  public static final int EE_AS_REGISTER_CODE2 = 0x7f10005c;

  public static final int EE_AS_REGISTER_CODE3 = 0x7f10005d;

  public static final int EE_AS_REGISTER_CODE4 = 0x7f10005e;

  public static final int EE_AS_REGISTER_CODE5 = 0x7f10005f;

  public static final int EE_AS_REGISTER_EXTEND_CODE0 = 0x7f100060;

  public static final int EE_AS_REGISTER_EXTEND_CODE1 = 0x7f100061;

  public static final int EE_AS_REGISTER_EXTEND_CODE2 = 0x7f100062;

  public static final int EE_AS_REGISTER_EXTEND_CODE3 = 0x7f100063;

  public static final int EE_AS_REGISTER_EXTEND_CODE4 = 0x7f100064;

  public static final int EE_AS_REGISTER_EXTEND_CODE5 = 0x7f100065;

  /**
   * The plain EE_AS_REGISTE_BY_EMAIL_CODE (0x7f100066) and its suffixes 1 to 6 (up to 0x7f10006c)
   * are followed by the EXTEND series from 0x7f10006d to 0x7f100073. The two series are kept apart
   * only by their names, not by any gap in the numbers.
   */
  public static final int EE_AS_REGISTE_BY_EMAIL_CODE = 0x7f100066;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE1 = 0x7f100067;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE2 = 0x7f100068;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE3 = 0x7f100069;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE4 = 0x7f10006a;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE5 = 0x7f10006b;

  public static final int EE_AS_REGISTE_BY_EMAIL_CODE6 = 0x7f10006c;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE = 0x7f10006d;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE1 = 0x7f10006e;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE2 = 0x7f10006f;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE3 = 0x7f100070;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE4 = 0x7f100071;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE5 = 0x7f100072;

  public static final int EE_AS_REGISTE_BY_EMAIL_EXTEND_CODE6 = 0x7f100073;

  public static final int EE_AS_RESET_PWD_BY_EMAIL = 0x7f100074;

  public static final int EE_AS_RESET_PWD_BY_EMAIL1 = 0x7f100075;

  public static final int EE_AS_RESET_PWD_BY_EMAIL2 = 0x7f100076;

  public static final int EE_AS_RESET_PWD_BY_EMAIL3 = 0x7f100077;

  public static final int EE_AS_RESET_PWD_BY_EMAIL4 = 0x7f100078;

  public static final int EE_AS_RESET_PWD_CODE1 = 0x7f100079;

  public static final int EE_AS_RESET_PWD_CODE2 = 0x7f10007a;

  public static final int EE_AS_RESET_PWD_CODE3 = 0x7f10007b;

  public static final int EE_AS_RESET_PWD_CODE4 = 0x7f10007c;

  public static final int EE_AS_RESET_PWD_CODE5 = 0x7f10007d;

  public static final int EE_AS_SELECT_AUTHCODE_CDOE = 0x7f10007e;

  public static final int EE_AS_SELECT_AUTHCODE_CDOE1 = 0x7f10007f;

  public static final int EE_AS_SEND_COMMNET_CODE = 0x7f100080;

  public static final int EE_AS_SEND_EMAIL_CODE = 0x7f100081;

  public static final int EE_AS_SEND_EMAIL_CODE1 = 0x7f100082;

  public static final int EE_AS_SEND_EMAIL_CODE2 = 0x7f100083;

  public static final int EE_AS_SEND_EMAIL_CODE3 = 0x7f100084;

  public static final int EE_AS_SEND_EMAIL_CODE4 = 0x7f100085;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE = 0x7f100086;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE1 = 0x7f100087;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE3 = 0x7f100088;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE4 = 0x7f100089;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE5 = 0x7f10008a;

  public static final int EE_AS_SEND_EMAIL_FOR_CODE6 = 0x7f10008b;

  public static final int EE_AS_SET_DEV_PUBLIC_CODE = 0x7f10008c;

  public static final int EE_AS_SHARE_DEV_VIDEO_CODE = 0x7f10008d;

  /**
   * The plain EE_AS_SYS_BINDING_PHONE_CODE sits at 0x7f10008e, and suffixes 1 to 7 follow up to
   * 0x7f100095. Eight IDs in all, so plain + n is valid for n from 0 to 7.
   */
  public static final int EE_AS_SYS_BINDING_PHONE_CODE = 0x7f10008e;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE1 = 0x7f10008f;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE2 = 0x7f100090;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE3 = 0x7f100091;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE4 = 0x7f100092;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE5 = 0x7f100093;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE6 = 0x7f100094;

  public static final int EE_AS_SYS_BINDING_PHONE_CODE7 = 0x7f100095;

  /**
   * EE_AS_SYS_GET_USER_INFO_CODE (0x7f100096) and its suffixes 1 to 5 (up to 0x7f10009b) form six
   * consecutive IDs. The next value, 0x7f10009c, belongs to EE_AS_SYS_LOGOUT_CODE.
   */
  public static final int EE_AS_SYS_GET_USER_INFO_CODE = 0x7f100096;

  public static final int EE_AS_SYS_GET_USER_INFO_CODE1 = 0x7f100097;

  public static final int EE_AS_SYS_GET_USER_INFO_CODE2 = 0x7f100098;

  public static final int EE_AS_SYS_GET_USER_INFO_CODE3 = 0x7f100099;

  public static final int EE_AS_SYS_GET_USER_INFO_CODE4 = 0x7f10009a;

  public static final int EE_AS_SYS_GET_USER_INFO_CODE5 = 0x7f10009b;

  public static final int EE_AS_SYS_LOGOUT_CODE = 0x7f10009c;

  public static final int EE_AS_SYS_LOGOUT_CODE1 = 0x7f10009d;

  public static final int EE_AS_SYS_LOGOUT_CODE2 = 0x7f10009e;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_CODE = 0x7f10009f;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_CODE1 = 0x7f1000a0;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_CODE2 = 0x7f1000a1;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_CODE3 = 0x7f1000a2;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_CODE4 = 0x7f1000a3;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_EXTEND_CODE = 0x7f1000a4;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_EXTEND_CODE1 = 0x7f1000a5;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_EXTEND_CODE2 = 0x7f1000a6;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_EXTEND_CODE3 = 0x7f1000a7;

  public static final int EE_AS_SYS_NO_VALIDATED_REGISTER_EXTEND_CODE4 = 0x7f1000a8;

  /**
   * EE_AS_SYS_SEND_BINDING_PHONE_CODE and its suffixes 1 to 8 form nine IDs, from 0x7f1000a9 to
   * 0x7f1000b1. This is the longest numbered series in the EE_AS_ group.
   */
  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE = 0x7f1000a9;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE1 = 0x7f1000aa;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE2 = 0x7f1000ab;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE3 = 0x7f1000ac;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE4 = 0x7f1000ad;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE5 = 0x7f1000ae;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE6 = 0x7f1000af;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE7 = 0x7f1000b0;

  public static final int EE_AS_SYS_SEND_BINDING_PHONE_CODE8 = 0x7f1000b1;

  public static final int EE_AS_UPLOAD_LOCAL_VIDEO_CODE = 0x7f1000b2;

  public static final int EE_AS_UPLOAD_LOCAL_VIDEO_CODE1 = 0x7f1000b3;

  public static final int EE_AS_UPLOAD_PHOTO_CODE = 0x7f1000b4;

  public static final int EE_AS_UPLOAD_PHOTO_CODE1 = 0x7f1000b5;

  /**
   * The EE_CLOUD_ names cover indexes 182 to 202, that is 0x7f1000b6 to 0x7f1000ca, 21 entries in
   * all. The three fields after them, EE_CREATE_FILE, EE_DEV_NOT_LOGIN and EE_DSS_NOT_SUP_MAIN,
   * sit at indexes 203 to 205, outside any sub-group range.
   */
  public static final int EE_CLOUD_AUTHENTICATION_FAILURE = 0x7f1000b6;

  public static final int EE_CLOUD_CHANGEDEVINFO = 0x7f1000b7;

  public static final int EE_CLOUD_DEV_MAC_BACKLIST = 0x7f1000b8;

  public static final int EE_CLOUD_DEV_MAC_EMPTY = 0x7f1000b9;

  public static final int EE_CLOUD_DEV_MAC_EXSIT = 0x7f1000ba;

  public static final int EE_CLOUD_DEV_MAC_INVALID = 0x7f1000bb;

  public static final int EE_CLOUD_DEV_MAC_UNREDLIST = 0x7f1000bc;

  public static final int EE_CLOUD_DEV_NAME_EMPTY = 0x7f1000bd;

  public static final int EE_CLOUD_DEV_NAME_INVALID = 0x7f1000be;

  public static final int EE_CLOUD_DEV_PASSWORD_INVALID = 0x7f1000bf;

  public static final int EE_CLOUD_DEV_USERNAME_INVALID = 0x7f1000c0;

  /**
   * EE_CLOUD_PARAM_INVALID (0x7f1000c1), EE_DVR_ILLEGAL_PARAM (0x7f1000e6), EE_ILLEGAL_PARAM
   * (0x7f10010b) and EE_PARAM_ERROR (0x7f100113) are four distinct IDs. Which text a user sees
   * depends on which constant the caller names; they are not aliases of one resource.
   */
  public static final int EE_CLOUD_PARAM_INVALID = 0x7f1000c1;

  public static final int EE_CLOUD_SERVICE_ACTIVATE = 0x7f1000c2;

  public static final int EE_CLOUD_SERVICE_UNAVAILABLE = 0x7f1000c3;

  public static final int EE_CLOUD_UPGRADE_INVALIDREQ = 0x7f1000c4;

  public static final int EE_CLOUD_UPGRADE_LASTEST = 0x7f1000c5;

  public static final int EE_CLOUD_UPGRADE_SERVER = 0x7f1000c6;

  public static final int EE_CLOUD_UPGRADE_SERVER_UNAVAIL = 0x7f1000c7;

  public static final int EE_CLOUD_UPGRADE_UNFINDRES = 0x7f1000c8;

  public static final int EE_CLOUD_UPGRADE_UPDATE = 0x7f1000c9;

  public static final int EE_CLOUD_USERNAME_NOTEXIST = 0x7f1000ca;

  public static final int EE_CREATE_FILE = 0x7f1000cb;

  public static final int EE_DEV_NOT_LOGIN = 0x7f1000cc;

  public static final int EE_DSS_NOT_SUP_MAIN = 0x7f1000cd;

  /**
   * The EE_DVR_ names run from index 206 (0x7f1000ce) to index 263 (0x7f100107), which is 58
   * entries. A test for this sub-group can use EE_DVR_ACCOUNT_INPUT_NOT_VALID and
   * EE_DVR_USER_NOT_LOGIN as its inclusive bounds.
   */
  public static final int EE_DVR_ACCOUNT_INPUT_NOT_VALID = 0x7f1000ce;

  public static final int EE_DVR_ACCOUNT_OBJECT_IN_USE = 0x7f1000cf;

  public static final int EE_DVR_ACCOUNT_OBJECT_NONE = 0x7f1000d0;

  public static final int EE_DVR_ACCOUNT_OBJECT_NOT_VALID = 0x7f1000d1;

  public static final int EE_DVR_ACCOUNT_OVERLAP = 0x7f1000d2;

  public static final int EE_DVR_ACCOUNT_PWD_NOT_MATCH = 0x7f1000d3;

  public static final int EE_DVR_ACCOUNT_PWD_NOT_VALID = 0x7f1000d4;

  public static final int EE_DVR_ACCOUNT_RESERVED = 0x7f1000d5;

  public static final int EE_DVR_ACCOUNT_SUBSET_OVERLAP = 0x7f1000d6;

  public static final int EE_DVR_ARSP_BUSING = 0x7f1000d7;

  public static final int EE_DVR_ARSP_BUSING_RECVICE = 0x7f1000d8;

  public static final int EE_DVR_ARSP_BUSING_SELECT = 0x7f1000d9;

  public static final int EE_DVR_ARSP_NO_DEVICE = 0x7f1000da;

  public static final int EE_DVR_ARSP_PASSWORD_ERROR = 0x7f1000db;

  public static final int EE_DVR_ARSP_QUERY_ERROR = 0x7f1000dc;

  public static final int EE_DVR_ARSP_USER_NOEXIST = 0x7f1000dd;

  public static final int EE_DVR_CFG_NOT_ENABLE = 0x7f1000de;

  public static final int EE_DVR_CLOSE_CHANNEL_ERROR = 0x7f1000df;

  public static final int EE_DVR_CONNECTSERVER_ERROR = 0x7f1000e0;

  public static final int EE_DVR_CONNECT_DEVICE_ERROR = 0x7f1000e1;

  public static final int EE_DVR_CONNECT_FULL = 0x7f1000e2;

  public static final int EE_DVR_CTRL_PAUSE_ERROR = 0x7f1000e3;

  public static final int EE_DVR_DECORD_FAIL = 0x7f1000e4;

  public static final int EE_DVR_DEV_VER_NOMATCH = 0x7f1000e5;

  public static final int EE_DVR_ILLEGAL_PARAM = 0x7f1000e6;

  public static final int EE_DVR_INVALID_HANDLE = 0x7f1000e7;

  public static final int EE_DVR_LOGIN_USER_NOEXIST = 0x7f1000e8;

  public static final int EE_DVR_NATCONNET_REACHED_MAX = 0x7f1000e9;

  public static final int EE_DVR_NOPOWER = 0x7f1000ea;

  public static final int EE_DVR_NO_INIT = 0x7f1000eb;

  public static final int EE_DVR_OPEN_CHANNEL_ERROR = 0x7f1000ec;

  public static final int EE_DVR_OPT_CAPS_ERROR = 0x7f1000ed;

  public static final int EE_DVR_OPT_CONFIG_NOT_EXIST = 0x7f1000ee;

  public static final int EE_DVR_OPT_FILE_ERROR = 0x7f1000ef;

  public static final int EE_DVR_OPT_REBOOT = 0x7f1000f0;

  public static final int EE_DVR_OPT_RESTART = 0x7f1000f1;

  public static final int EE_DVR_OPT_VALIDATE_ERROR = 0x7f1000f2;

  public static final int EE_DVR_PASSWORD_NOT_VALID = 0x7f1000f3;

  public static final int EE_DVR_PIRATESOFTWARE = 0x7f1000f4;

  public static final int EE_DVR_SDK_MEMORY_ERROR = 0x7f1000f5;

  public static final int EE_DVR_SDK_NET_ERROR = 0x7f1000f6;

  public static final int EE_DVR_SDK_NOTFOUND = 0x7f1000f7;

  public static final int EE_DVR_SDK_NOTSUPPORT = 0x7f1000f8;

  public static final int EE_DVR_SDK_NOTVALID = 0x7f1000f9;

  public static final int EE_DVR_SDK_OPEN_FILE_ERROR = 0x7f1000fa;

  public static final int EE_DVR_SDK_TIMEOUT = 0x7f1000fb;

  public static final int EE_DVR_SDK_UNINIT_ERROR = 0x7f1000fc;

  public static final int EE_DVR_SDK_UNKNOWNERROR = 0x7f1000fd;

  public static final int EE_DVR_SOCKET_CONNECT = 0x7f1000fe;

  public static final int EE_DVR_SOCKET_DOMAIN = 0x7f1000ff;

  public static final int EE_DVR_SOCKET_ERROR = 0x7f100100;

  public static final int EE_DVR_SOCKET_SEND = 0x7f100101;

  public static final int EE_DVR_SUB_CONNECT_ERROR = 0x7f100102;

  public static final int EE_DVR_SUB_CONNECT_SEND_ERROR = 0x7f100103;

  public static final int EE_DVR_USER_HAS_USED = 0x7f100104;

  public static final int EE_DVR_USER_IN_BLACKLIST = 0x7f100105;

  public static final int EE_DVR_USER_LOCKED = 0x7f100106;

  public static final int EE_DVR_USER_NOT_LOGIN = 0x7f100107;

  /**
   * EE_ERROR has index 264 (0x7f100108). Passing getString an int that is not one of this table's
   * IDs, such as a raw status number, throws Resources.NotFoundException rather than returning
   * empty text. Code that turns outside numbers into IDs should therefore only ever hand over
   * constants from this class.
   */
  public static final int EE_ERROR = 0x7f100108;

  public static final int EE_HTTP_PWBYEMAIL_FAILURE = 0x7f100109;

  public static final int EE_HTTP_PWBYEMAIL_UNFINDNAME = 0x7f10010a;

  public static final int EE_ILLEGAL_PARAM = 0x7f10010b;

  public static final int EE_LINK_SERVER_ERROR = 0x7f10010c;

  public static final int EE_MC_NOTFOUND = 0x7f10010d;

  public static final int EE_NET = 0x7f10010e;

  public static final int EE_NO_SUPPORTED = 0x7f10010f;

  public static final int EE_OBJ_NOT_EXIST = 0x7f100110;

  /**
   * EE_OK is the resource ID 0x7f100111, at index 273, and not a status value. A success test
   * written as result == EE_OK compares the result with that ID. The constant is meant to be given
   * to getString to fetch text.
   */
  public static final int EE_OK = 0x7f100111;

  public static final int EE_OPEN_FILE = 0x7f100112;

  public static final int EE_PARAM_ERROR = 0x7f100113;

  public static final int EE_PASSWORD_NOT_VALID = 0x7f100114;

  public static final int EE_READ_FILE = 0x7f100115;

  public static final int EE_SQL_ERROR = 0x7f100116;

  public static final int EE_TPS_NOT_SUP_MAIN = 0x7f100117;

  public static final int EE_USER_DEV_MAC_EXSIT = 0x7f100118;

  public static final int EE_USER_NOEXIST = 0x7f100119;

  public static final int EE_USER_NO_DEV = 0x7f10011a;

  /**
   * EE_WRITE_FILE, at index 283 (0x7f10011b), is the last EE_-prefixed entry. The test id >=
   * EE_ACCOUNT_CERTIFICATE_FAILURE && id <= EE_WRITE_FILE therefore selects all 284 EE_ entries of
   * this table and nothing else.
   */
  public static final int EE_WRITE_FILE = 0x7f10011b;

  /**
   * Enter_Device_Port sits alone at index 284 (0x7f10011c), between the last EE_ entry and the
   * first abc_ entry. Range tests built on either of those groups leave it out.
   */
  public static final int Enter_Device_Port = 0x7f10011c;

  /**
   * The abc_ names take indexes 285 to 311, that is 0x7f10011d to 0x7f100137, 27 entries in all.
   * Like every field here, each is a constant that can be read directly. Reading one costs no
   * lookup until the ID is resolved to text.
   */
  public static final int abc_action_bar_home_description = 0x7f10011d;

  public static final int abc_action_bar_up_description = 0x7f10011e;

  public static final int abc_action_menu_overflow_description = 0x7f10011f;

  public static final int abc_action_mode_done = 0x7f100120;

  public static final int abc_activity_chooser_view_see_all = 0x7f100121;

  public static final int abc_activitychooserview_choose_application = 0x7f100122;

  public static final int abc_capital_off = 0x7f100123;

  public static final int abc_capital_on = 0x7f100124;

  public static final int abc_menu_alt_shortcut_label = 0x7f100125;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f100126;

  public static final int abc_menu_delete_shortcut_label = 0x7f100127;

  public static final int abc_menu_enter_shortcut_label = 0x7f100128;

  public static final int abc_menu_function_shortcut_label = 0x7f100129;

  public static final int abc_menu_meta_shortcut_label = 0x7f10012a;

  public static final int abc_menu_shift_shortcut_label = 0x7f10012b;

  public static final int abc_menu_space_shortcut_label = 0x7f10012c;

  public static final int abc_menu_sym_shortcut_label = 0x7f10012d;

  public static final int abc_prepend_shortcut_label = 0x7f10012e;

  public static final int abc_search_hint = 0x7f10012f;

  public static final int abc_searchview_description_clear = 0x7f100130;

  public static final int abc_searchview_description_query = 0x7f100131;

  public static final int abc_searchview_description_search = 0x7f100132;

  public static final int abc_searchview_description_submit = 0x7f100133;

  public static final int abc_searchview_description_voice = 0x7f100134;

  public static final int abc_shareactionprovider_share_with = 0x7f100135;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100136;

  public static final int abc_toolbar_collapse_description = 0x7f100137;

  /**
   * about_us, at 0x7f100138 (index 312), always keeps this number while the app runs. The text it
   * resolves to can still differ between devices or after a locale change, because the resource
   * system picks the text for the current configuration each time it is looked up.
   */
  public static final int about_us = 0x7f100138;

  public static final int account_authentication = 0x7f100139;

  public static final int account_login = 0x7f10013a;

  public static final int activate = 0x7f10013b;

  public static final int activate_device = 0x7f10013c;

  /**
   * add_device, add_device_1, add_device_f and add_device_s hold the four consecutive IDs
   * 0x7f10013d to 0x7f100140. Each is a separate resource with its own text. A suffix does not
   * make one a variant of another, and the caller decides which of them to show.
   */
  public static final int add_device = 0x7f10013d;

  public static final int add_device_1 = 0x7f10013e;

  public static final int add_device_f = 0x7f10013f;

  public static final int add_device_s = 0x7f100140;

  public static final int add_friends_reminder = 0x7f100141;

  public static final int add_remark_name = 0x7f100142;

  public static final int administrator = 0x7f100143;

  public static final int agree = 0x7f100144;

  public static final int agree_and_continue = 0x7f100145;

  public static final int ahead_to_watch = 0x7f100146;

  public static final int album = 0x7f100147;

  public static final int android_boot_document = 0x7f100148;

  public static final int androidx_camera_default_config_provider = 0x7f100149;

  public static final int androidx_startup = 0x7f10014a;

  public static final int ap_mode = 0x7f10014b;

  public static final int ap_txt_1 = 0x7f10014c;

  public static final int ap_txt_2 = 0x7f10014d;

  public static final int ap_txt_3 = 0x7f10014e;

  public static final int ap_txt_4 = 0x7f10014f;

  public static final int ap_txt_5 = 0x7f100150;

  public static final int app_name = 0x7f100151;

  public static final int app_update = 0x7f100152;

  public static final int app_update_tip = 0x7f100153;

  public static final int app_welcome = 0x7f100154;

  public static final int appbar_scrolling_view_behavior = 0x7f100155;

  public static final int apply_auth_title = 0x7f100156;

  public static final int auth_disagree = 0x7f100157;

  public static final int back_record = 0x7f100158;

  public static final int bind_device_failed = 0x7f100159;

  public static final int bind_lock_n_failed = 0x7f10015a;

  public static final int bind_mailbox_n_failed = 0x7f10015b;

  public static final int binding_failed = 0x7f10015c;

  public static final int ble_user = 0x7f10015d;

  public static final int boot_alert_msg = 0x7f10015e;

  public static final int bottom_sheet_behavior = 0x7f10015f;

  public static final int bottomsheet_action_expand_halfway = 0x7f100160;

  /**
   * The four brvah_ entries sit together at 0x7f100161 to 0x7f100164 (indexes 353 to 356). They
   * are ordinary IDs like the rest, and holding one says nothing about the text it resolves to.
   */
  public static final int brvah_app_name = 0x7f100161;

  public static final int brvah_load_end = 0x7f100162;

  public static final int brvah_load_failed = 0x7f100163;

  public static final int brvah_loading = 0x7f100164;

  public static final int btn_abandon = 0x7f100165;

  public static final int btn_add = 0x7f100166;

  public static final int btn_agree = 0x7f100167;

  public static final int btn_apply = 0x7f100168;

  public static final int btn_disagree = 0x7f100169;

  public static final int btn_not_apply = 0x7f10016a;

  public static final int buffer_video = 0x7f10016b;

  public static final int call_failed = 0x7f10016c;

  public static final int call_interruption = 0x7f10016d;

  public static final int call_timeout = 0x7f10016e;

  public static final int calling = 0x7f10016f;

  /**
   * cancel (0x7f100170), common_cancel (0x7f10018a), mtrl_picker_cancel (0x7f1003fb) and
   * pickerview_cancel (0x7f10045e) are four different resources. Swapping one for another changes
   * the ID given to getString and can change the text shown.
   */
  public static final int cancel = 0x7f100170;

  public static final int capture_failed_please_retry = 0x7f100171;

  public static final int capture_record = 0x7f100172;

  public static final int capture_succeed = 0x7f100173;

  public static final int change_alarm_status = 0x7f100174;

  public static final int change_dev_name = 0x7f100175;

  public static final int change_dev_name_f = 0x7f100176;

  public static final int change_dev_name_s = 0x7f100177;

  public static final int change_status = 0x7f100178;

  public static final int change_status_f = 0x7f100179;

  public static final int change_status_s = 0x7f10017a;

  /**
   * The six channel_ entries hold 0x7f10017b to 0x7f100180. If one is used as a notification
   * channel name or description, it must first be resolved with getString. NotificationChannel
   * takes a CharSequence, not a resource ID.
   */
  public static final int channel_normal = 0x7f10017b;

  public static final int channel_normal_desc = 0x7f10017c;

  public static final int channel_service = 0x7f10017d;

  public static final int channel_service_desc = 0x7f10017e;

  public static final int channel_urgent = 0x7f10017f;

  public static final int channel_urgent_desc = 0x7f100180;

  public static final int character_counter_content_description = 0x7f100181;

  public static final int character_counter_overflowed_content_description = 0x7f100182;

  /**
   * Whether an entry expects format arguments is set by its resource text, which is not part of
   * this class. getString(int, Object...) formats through String.format. That call ignores surplus
   * arguments but throws if the text refers to more arguments than were given.
   */
  public static final int character_counter_pattern = 0x7f100183;

  public static final int checkIn_failed = 0x7f100184;

  public static final int check_privacy = 0x7f100185;

  public static final int check_update = 0x7f100186;

  public static final int chip_text = 0x7f100187;

  public static final int clear_text_end_icon_content_description = 0x7f100188;

  public static final int close = 0x7f100189;

  public static final int common_cancel = 0x7f10018a;

  public static final int common_confirm = 0x7f10018b;

  public static final int common_correct = 0x7f10018c;

  public static final int common_delete = 0x7f10018d;

  /**
   * The common_google_play_services_ entries fill indexes 398 to 412, that is 0x7f10018e to
   * 0x7f10019c, 15 entries. The entries right after them, common_open_on_phone to common_skip,
   * keep counting up from 0x7f10019d without a break.
   */
  public static final int common_google_play_services_enable_button = 0x7f10018e;

  public static final int common_google_play_services_enable_text = 0x7f10018f;

  public static final int common_google_play_services_enable_title = 0x7f100190;

  public static final int common_google_play_services_install_button = 0x7f100191;

  public static final int common_google_play_services_install_text = 0x7f100192;

  public static final int common_google_play_services_install_title = 0x7f100193;

  public static final int common_google_play_services_notification_channel_name = 0x7f100194;

  public static final int common_google_play_services_notification_ticker = 0x7f100195;

  public static final int common_google_play_services_unknown_issue = 0x7f100196;

  public static final int common_google_play_services_unsupported_text = 0x7f100197;

  public static final int common_google_play_services_update_button = 0x7f100198;

  public static final int common_google_play_services_update_text = 0x7f100199;

  public static final int common_google_play_services_update_title = 0x7f10019a;

  public static final int common_google_play_services_updating_text = 0x7f10019b;

  public static final int common_google_play_services_wear_update_text = 0x7f10019c;

  public static final int common_open_on_phone = 0x7f10019d;

  public static final int common_retry = 0x7f10019e;

  public static final int common_signin_button_text = 0x7f10019f;

  public static final int common_signin_button_text_long = 0x7f1001a0;

  public static final int common_skip = 0x7f1001a1;

  public static final int completed = 0x7f1001a2;

  public static final int confirm = 0x7f1001a3;

  public static final int confirm_logout = 0x7f1001a4;

  public static final int confirm_open_mailbox = 0x7f1001a5;

  public static final int confirm_to_del_tmp_pwd = 0x7f1001a6;

  public static final int confirm_unlock = 0x7f1001a7;

  public static final int confirm_unlock_09 = 0x7f1001a8;

  public static final int confirm_unlock_mailbox = 0x7f1001a9;

  public static final int confirm_unpair = 0x7f1001aa;

  public static final int connect_socket_failed = 0x7f1001ab;

  public static final int connect_video_timeout = 0x7f1001ac;

  public static final int connect_wifi_failed_1 = 0x7f1001ad;

  public static final int connecting = 0x7f1001ae;

  public static final int connecting_device = 0x7f1001af;

  public static final int content_value = 0x7f1001b0;

  public static final int courier_calling = 0x7f1001b1;

  public static final int creating_temp_open_pwd = 0x7f1001b2;

  public static final int crop_qrcode = 0x7f1001b3;

  public static final int current_status = 0x7f1001b4;

  public static final int current_version = 0x7f1001b5;

  public static final int custom_datetime = 0x7f1001b6;

  public static final int custom_weekdays = 0x7f1001b7;

  public static final int default_device = 0x7f1001b8;

  public static final int default_mode = 0x7f1001b9;

  /**
   * default_web_client_id is only the ID 0x7f1001ba (index 442). Reading the field never yields
   * the identifier text itself; that needs getString. The same goes for gcm_defaultSenderId,
   * google_api_key, google_app_id, google_crash_reporting_api_key, google_storage_bucket and
   * project_id.
   */
  public static final int default_web_client_id = 0x7f1001ba;

  public static final int delete = 0x7f1001bb;

  public static final int delete_f = 0x7f1001bc;

  public static final int delete_friend = 0x7f1001bd;

  public static final int delete_lock = 0x7f1001be;

  public static final int delete_lock_user = 0x7f1001bf;

  public static final int delete_s = 0x7f1001c0;

  public static final int delete_success = 0x7f1001c1;

  public static final int dev_auto_sleep_after = 0x7f1001c2;

  public static final int dev_sleep_failed = 0x7f1001c3;

  public static final int dev_sleep_success = 0x7f1001c4;

  /**
   * The ten dev_socket_data_ entries hold 0x7f1001c5 to 0x7f1001ce (indexes 453 to 462). The next
   * ID, 0x7f1001cf, opens the dev_type_ names, so an offset past dev_socket_data_week returns
   * device-type text.
   */
  public static final int dev_socket_data_begin = 0x7f1001c5;

  public static final int dev_socket_data_choseone = 0x7f1001c6;

  public static final int dev_socket_data_choseweek = 0x7f1001c7;

  public static final int dev_socket_data_close = 0x7f1001c8;

  public static final int dev_socket_data_closetime = 0x7f1001c9;

  public static final int dev_socket_data_end = 0x7f1001ca;

  public static final int dev_socket_data_open = 0x7f1001cb;

  public static final int dev_socket_data_opentime = 0x7f1001cc;

  public static final int dev_socket_data_switch = 0x7f1001cd;

  public static final int dev_socket_data_week = 0x7f1001ce;

  /**
   * The dev_type_ names fill 24 places, from 0x7f1001cf (index 463) to 0x7f1001e6 (index 486).
   * Nothing in this class ties a numeric device-type code to one of them. A caller that shows a
   * type's text needs its own mapping from type to constant.
   */
  public static final int dev_type_bigeye = 0x7f1001cf;

  public static final int dev_type_boutiquerotot = 0x7f1001d0;

  public static final int dev_type_bullet = 0x7f1001d1;

  public static final int dev_type_camera = 0x7f1001d2;

  public static final int dev_type_carmate = 0x7f1001d3;

  public static final int dev_type_dash_camera = 0x7f1001d4;

  public static final int dev_type_drum = 0x7f1001d5;

  public static final int dev_type_fish_fun = 0x7f1001d6;

  public static final int dev_type_idr = 0x7f1001d7;

  public static final int dev_type_intelligentsocket = 0x7f1001d8;

  public static final int dev_type_lamp_fisheye = 0x7f1001d9;

  public static final int dev_type_lampholder = 0x7f1001da;

  public static final int dev_type_linkcenter = 0x7f1001db;

  public static final int dev_type_minions = 0x7f1001dc;

  public static final int dev_type_monitor = 0x7f1001dd;

  public static final int dev_type_musicbox = 0x7f1001de;

  public static final int dev_type_powerstarip = 0x7f1001df;

  public static final int dev_type_scenelamp = 0x7f1001e0;

  public static final int dev_type_smalleye = 0x7f1001e1;

  public static final int dev_type_smallraindrops_fisheye = 0x7f1001e2;

  public static final int dev_type_speaker = 0x7f1001e3;

  public static final int dev_type_sportcamera = 0x7f1001e4;

  public static final int dev_type_ufo = 0x7f1001e5;

  public static final int dev_type_unknown = 0x7f1001e6;

  public static final int dev_wake_up_failed = 0x7f1001e7;

  public static final int dev_wake_up_success = 0x7f1001e8;

  /**
   * The device_ prefix covers 287 entries, from device_alarm_center_alarm at 0x7f1001e9 (index
   * 489) to device_type at 0x7f100307 (index 775). Smaller named runs sit inside it, and a range
   * test over the whole prefix also catches every one of them.
   */
  public static final int device_alarm_center_alarm = 0x7f1001e9;

  public static final int device_alarm_center_enable = 0x7f1001ea;

  public static final int device_alarm_center_log = 0x7f1001eb;

  public static final int device_alarm_center_protocol = 0x7f1001ec;

  public static final int device_alarm_center_server_address = 0x7f1001ed;

  public static final int device_alarm_center_server_port = 0x7f1001ee;

  public static final int device_alarm_func_alarmout_tip = 0x7f1001ef;

  public static final int device_alarm_func_capture = 0x7f1001f0;

  public static final int device_alarm_func_capture_block_tip = 0x7f1001f1;

  public static final int device_alarm_func_capture_motion_tip = 0x7f1001f2;

  public static final int device_alarm_func_level = 0x7f1001f3;

  public static final int device_alarm_func_level_motion_tip = 0x7f1001f4;

  public static final int device_alarm_func_pushmsg = 0x7f1001f5;

  public static final int device_alarm_func_pushmsg_block_tip = 0x7f1001f6;

  public static final int device_alarm_func_pushmsg_motion_tip = 0x7f1001f7;

  public static final int device_alarm_func_record = 0x7f1001f8;

  public static final int device_alarm_func_record_block_tip = 0x7f1001f9;

  public static final int device_alarm_func_record_motion_tip = 0x7f1001fa;

  public static final int device_alarm_local_alarm = 0x7f1001fb;

  public static final int device_alarm_message_empty = 0x7f1001fc;

  public static final int device_alarm_motion_detection = 0x7f1001fd;

  public static final int device_alarm_motion_detection_tip = 0x7f1001fe;

  public static final int device_alarm_no_change = 0x7f1001ff;

  public static final int device_alarm_notification = 0x7f100200;

  public static final int device_alarm_output = 0x7f100201;

  public static final int device_alarm_output_status = 0x7f100202;

  public static final int device_alarm_output_tipe = 0x7f100203;

  public static final int device_alarm_video_block = 0x7f100204;

  public static final int device_alarm_video_block_tip = 0x7f100205;

  public static final int device_ap_disconnect = 0x7f100206;

  public static final int device_camera_channels_preview = 0x7f100207;

  public static final int device_camera_channels_preview_title = 0x7f100208;

  public static final int device_camera_video_by_file = 0x7f100209;

  public static final int device_camera_video_by_time = 0x7f10020a;

  public static final int device_camera_video_list_empty = 0x7f10020b;

  public static final int device_can_not_wake_up = 0x7f10020c;

  public static final int device_doorlock = 0x7f10020d;

  public static final int device_get_status_success = 0x7f10020e;

  public static final int device_had_paired_by_other = 0x7f10020f;

  public static final int device_ip = 0x7f100210;

  public static final int device_lan_alarm_test = 0x7f100211;

  public static final int device_list_for_user = 0x7f100212;

  public static final int device_list_lan = 0x7f100213;

  public static final int device_list_nearby = 0x7f100214;

  public static final int device_login = 0x7f100215;

  public static final int device_login_error_sn = 0x7f100216;

  public static final int device_login_input_password = 0x7f100217;

  public static final int device_login_ip = 0x7f100218;

  public static final int device_login_name = 0x7f100219;

  public static final int device_login_name_hint = 0x7f10021a;

  public static final int device_login_password_hint = 0x7f10021b;

  /**
   * Looking a name up at run time with Resources.getIdentifier("device_login_sn", "string",
   * packageName) gives the same number as this field, 0x7f10021c, or 0 when no resource has that
   * name. The field avoids the string search and is checked when the code is compiled.
   */
  public static final int device_login_sn = 0x7f10021c;

  public static final int device_mac = 0x7f10021d;

  public static final int device_net_connect_type_ip = 0x7f10021e;

  /**
   * The five device_net_connect_type_ entries take 0x7f10021e to 0x7f100222 (indexes 542 to 546).
   * Which one fits a given connection is not recorded here. A caller has to choose the constant
   * itself, for example falling back to device_net_connect_type_unknown.
   */
  public static final int device_net_connect_type_p2p = 0x7f10021f;

  public static final int device_net_connect_type_rps = 0x7f100220;

  public static final int device_net_connect_type_transmit = 0x7f100221;

  public static final int device_net_connect_type_unknown = 0x7f100222;

  public static final int device_not_support = 0x7f100223;

  public static final int device_offline = 0x7f100224;

  public static final int device_opt_433 = 0x7f100225;

  public static final int device_opt_433_setting = 0x7f100226;

  public static final int device_opt_add = 0x7f100227;

  public static final int device_opt_add_success = 0x7f100228;

  public static final int device_opt_add_tip = 0x7f100229;

  public static final int device_opt_alarm = 0x7f10022a;

  public static final int device_opt_alarm_config = 0x7f10022b;

  public static final int device_opt_alarm_notify = 0x7f10022c;

  public static final int device_opt_alarm_push = 0x7f10022d;

  public static final int device_opt_auto = 0x7f10022e;

  public static final int device_opt_capture = 0x7f10022f;

  public static final int device_opt_change_name = 0x7f100230;

  public static final int device_opt_change_name_success = 0x7f100231;

  public static final int device_opt_change_name_tip = 0x7f100232;

  public static final int device_opt_channel = 0x7f100233;

  public static final int device_opt_com_data_empty = 0x7f100234;

  public static final int device_opt_com_data_send = 0x7f100235;

  public static final int device_opt_connect = 0x7f100236;

  public static final int device_opt_control = 0x7f100237;

  public static final int device_opt_disconnect = 0x7f100238;

  public static final int device_opt_fisheye_info = 0x7f100239;

  public static final int device_opt_fullscreen = 0x7f10023a;

  public static final int device_opt_get_preset = 0x7f10023b;

  public static final int device_opt_off = 0x7f10023c;

  public static final int device_opt_on = 0x7f10023d;

  public static final int device_opt_picture_list = 0x7f10023e;

  public static final int device_opt_play = 0x7f10023f;

  public static final int device_opt_record = 0x7f100240;

  public static final int device_opt_record_list = 0x7f100241;

  public static final int device_opt_remove = 0x7f100242;

  public static final int device_opt_remove_by_user = 0x7f100243;

  public static final int device_opt_remove_by_user_tip = 0x7f100244;

  public static final int device_opt_remove_success = 0x7f100245;

  public static final int device_opt_rename = 0x7f100246;

  public static final int device_opt_set_preset = 0x7f100247;

  public static final int device_opt_set_wifi = 0x7f100248;

  public static final int device_opt_set_wifi_hint_passwd = 0x7f100249;

  public static final int device_opt_set_wifi_hint_ssid = 0x7f10024a;

  public static final int device_opt_set_wifi_info_error = 0x7f10024b;

  public static final int device_opt_set_wifi_success = 0x7f10024c;

  public static final int device_opt_set_wifi_tip = 0x7f10024d;

  public static final int device_opt_setwifi = 0x7f10024e;

  public static final int device_opt_smallscreen = 0x7f10024f;

  public static final int device_opt_stop = 0x7f100250;

  public static final int device_opt_timing = 0x7f100251;

  public static final int device_opt_transcom = 0x7f100252;

  public static final int device_opt_wake_up = 0x7f100253;

  public static final int device_pic_list_empty = 0x7f100254;

  /**
   * The eight device_pic_type_ entries run from 0x7f100255 to 0x7f10025c (indexes 597 to 604).
   * Their order in the numbering is not an ordering of picture types that code can compute with.
   */
  public static final int device_pic_type_alarm = 0x7f100255;

  public static final int device_pic_type_all = 0x7f100256;

  public static final int device_pic_type_burst_shoot = 0x7f100257;

  public static final int device_pic_type_detect = 0x7f100258;

  public static final int device_pic_type_key = 0x7f100259;

  public static final int device_pic_type_lapse = 0x7f10025a;

  public static final int device_pic_type_manual = 0x7f10025b;

  public static final int device_pic_type_regular = 0x7f10025c;

  public static final int device_request_status = 0x7f10025d;

  public static final int device_request_system_info = 0x7f10025e;

  public static final int device_setup = 0x7f10025f;

  public static final int device_setup_alarm_center = 0x7f100260;

  public static final int device_setup_auto_sense = 0x7f100261;

  public static final int device_setup_auto_sense_config_alarm = 0x7f100262;

  public static final int device_setup_btn_getconfig = 0x7f100263;

  public static final int device_setup_btn_setconfig = 0x7f100264;

  public static final int device_setup_camera_anti_shake = 0x7f100265;

  public static final int device_setup_camera_anti_shake_prompt = 0x7f100266;

  public static final int device_setup_camera_blcmode = 0x7f100267;

  public static final int device_setup_camera_blcmode_prompt = 0x7f100268;

  public static final int device_setup_camera_definition = 0x7f100269;

  public static final int device_setup_camera_flip = 0x7f10026a;

  public static final int device_setup_camera_flip_prompt = 0x7f10026b;

  public static final int device_setup_camera_metering = 0x7f10026c;

  public static final int device_setup_camera_mirror = 0x7f10026d;

  public static final int device_setup_camera_mirror_prompt = 0x7f10026e;

  public static final int device_setup_camera_noise_reduction = 0x7f10026f;

  public static final int device_setup_camera_noise_reduction_prompt = 0x7f100270;

  public static final int device_setup_camera_osd = 0x7f100271;

  public static final int device_setup_camera_osd_switch = 0x7f100272;

  public static final int device_setup_camera_osd_switch_prompt = 0x7f100273;

  public static final int device_setup_camera_osd_timeswitch = 0x7f100274;

  public static final int device_setup_camera_osd_timeswitch_prompt = 0x7f100275;

  public static final int device_setup_camera_white_balance = 0x7f100276;

  public static final int device_setup_camera_white_balance_prompt = 0x7f100277;

  public static final int device_setup_camera_wide_dynamic = 0x7f100278;

  public static final int device_setup_camera_wide_dynamic_prompt = 0x7f100279;

  public static final int device_setup_camerafisheye = 0x7f10027a;

  public static final int device_setup_change_password = 0x7f10027b;

  public static final int device_setup_channelno = 0x7f10027c;

  public static final int device_setup_color_mode = 0x7f10027d;

  public static final int device_setup_defogging = 0x7f10027e;

  public static final int device_setup_defogging_prompt = 0x7f10027f;

  public static final int device_setup_devcheckupdate_clickupdate = 0x7f100280;

  public static final int device_setup_devcheckupdate_failed = 0x7f100281;

  public static final int device_setup_devcheckupdate_versionlast = 0x7f100282;

  public static final int device_setup_deviceupdate = 0x7f100283;

  public static final int device_setup_electronic_slow_shutter = 0x7f100284;

  public static final int device_setup_electronic_slow_shutter_prompt = 0x7f100285;

  public static final int device_setup_encode = 0x7f100286;

  public static final int device_setup_encode_audio = 0x7f100287;

  public static final int device_setup_encode_definition = 0x7f100288;

  public static final int device_setup_encode_frames = 0x7f100289;

  public static final int device_setup_encode_resolution = 0x7f10028a;

  public static final int device_setup_encode_video = 0x7f10028b;

  public static final int device_setup_expert = 0x7f10028c;

  public static final int device_setup_exposure_time = 0x7f10028d;

  public static final int device_setup_frontctr = 0x7f10028e;

  /**
   * The device_setup_gb_config_ names make a run of 20, from 0x7f10028f (index 655) to 0x7f1002a2
   * (index 674). Each holds the text for one entry, and a screen that lists them all has to name
   * each constant.
   */
  public static final int device_setup_gb_config_alarmid = 0x7f10028f;

  public static final int device_setup_gb_config_alarmlevel = 0x7f100290;

  public static final int device_setup_gb_config_bcsenable = 0x7f100291;

  public static final int device_setup_gb_config_camreaid = 0x7f100292;

  public static final int device_setup_gb_config_camrealevel = 0x7f100293;

  public static final int device_setup_gb_config_ihsintervaltime = 0x7f100294;

  public static final int device_setup_gb_config_irsagedtime = 0x7f100295;

  public static final int device_setup_gb_config_scsport = 0x7f100296;

  public static final int device_setup_gb_config_sudpport = 0x7f100297;

  public static final int device_setup_gb_config_szconnpass = 0x7f100298;

  public static final int device_setup_gb_config_szcsip = 0x7f100299;

  public static final int device_setup_gb_config_szdeviceno = 0x7f10029a;

  public static final int device_setup_gb_config_szserverdn = 0x7f10029b;

  public static final int device_setup_gb_config_szserverno = 0x7f10029c;

  public static final int device_setup_gb_config_uialarmstateblind = 0x7f10029d;

  public static final int device_setup_gb_config_uialarmstateconnect = 0x7f10029e;

  public static final int device_setup_gb_config_uialarmstateformance = 0x7f10029f;

  public static final int device_setup_gb_config_uialarmstategpin = 0x7f1002a0;

  public static final int device_setup_gb_config_uialarmstatelose = 0x7f1002a1;

  public static final int device_setup_gb_config_uialarmstatemotion = 0x7f1002a2;

  public static final int device_setup_hint_about_dev_alarm = 0x7f1002a3;

  public static final int device_setup_hint_alarm_config_alarm = 0x7f1002a4;

  public static final int device_setup_hint_camerafisheye = 0x7f1002a5;

  public static final int device_setup_hint_dev_jsonset = 0x7f1002a6;

  public static final int device_setup_hint_device_code_alarm = 0x7f1002a7;

  public static final int device_setup_hint_devupdate = 0x7f1002a8;

  public static final int device_setup_hint_encode_config_alarm = 0x7f1002a9;

  public static final int device_setup_hint_expert_config_alarm = 0x7f1002aa;

  public static final int device_setup_hint_harddisk_config_alarm = 0x7f1002ab;

  public static final int device_setup_hint_picture_config_alarm = 0x7f1002ac;

  public static final int device_setup_hint_picture_config_sport_alarm = 0x7f1002ad;

  public static final int device_setup_hint_pilot_light_config_alarm = 0x7f1002ae;

  public static final int device_setup_hint_pwd_modify_alarm = 0x7f1002af;

  public static final int device_setup_hint_record_config_alarm = 0x7f1002b0;

  public static final int device_setup_hint_workrecord_alarm = 0x7f1002b1;

  public static final int device_setup_image = 0x7f1002b2;

  public static final int device_setup_jsonanddevcmd = 0x7f1002b3;

  public static final int device_setup_jsonsn = 0x7f1002b4;

  public static final int device_setup_nullconfigname = 0x7f1002b5;

  public static final int device_setup_optno = 0x7f1002b6;

  public static final int device_setup_optnohint = 0x7f1002b7;

  public static final int device_setup_power = 0x7f1002b8;

  public static final int device_setup_radio_bycmd = 0x7f1002b9;

  public static final int device_setup_radio_byjson = 0x7f1002ba;

  public static final int device_setup_record = 0x7f1002bb;

  public static final int device_setup_record_audio = 0x7f1002bc;

  public static final int device_setup_record_audio_prompt = 0x7f1002bd;

  public static final int device_setup_record_cloud = 0x7f1002be;

  public static final int device_setup_record_length = 0x7f1002bf;

  public static final int device_setup_record_length_prompt = 0x7f1002c0;

  public static final int device_setup_record_minute = 0x7f1002c1;

  public static final int device_setup_record_mode = 0x7f1002c2;

  public static final int device_setup_record_mode_prompt = 0x7f1002c3;

  public static final int device_setup_record_prerecord = 0x7f1002c4;

  public static final int device_setup_record_prerecord_prompt = 0x7f1002c5;

  public static final int device_setup_record_second = 0x7f1002c6;

  public static final int device_setup_scene_mode = 0x7f1002c7;

  public static final int device_setup_setconfigsuccess = 0x7f1002c8;

  public static final int device_setup_spvmn_cfg_json = 0x7f1002c9;

  public static final int device_setup_status_indicator = 0x7f1002ca;

  public static final int device_setup_status_indicator_prompt = 0x7f1002cb;

  public static final int device_setup_storage = 0x7f1002cc;

  public static final int device_setup_storage_capacity = 0x7f1002cd;

  public static final int device_setup_storage_format = 0x7f1002ce;

  public static final int device_setup_storage_format_tip = 0x7f1002cf;

  public static final int device_setup_storage_record = 0x7f1002d0;

  public static final int device_setup_storage_record_cycle = 0x7f1002d1;

  public static final int device_setup_storage_record_full = 0x7f1002d2;

  public static final int device_setup_storage_record_stop = 0x7f1002d3;

  public static final int device_setup_storage_remain = 0x7f1002d4;

  public static final int device_setup_storage_snapshot = 0x7f1002d5;

  public static final int device_setup_system_function = 0x7f1002d6;

  public static final int device_setup_systeminfo_devupdate = 0x7f1002d7;

  public static final int device_smart_device = 0x7f1002d8;

  public static final int device_sn = 0x7f1002d9;

  public static final int device_socket_capture_delete = 0x7f1002da;

  public static final int device_socket_capture_delete_success = 0x7f1002db;

  public static final int device_socket_capture_exist = 0x7f1002dc;

  public static final int device_socket_capture_preview = 0x7f1002dd;

  public static final int device_socket_capture_save = 0x7f1002de;

  public static final int device_socket_capture_save_success = 0x7f1002df;

  public static final int device_socket_modify_task = 0x7f1002e0;

  public static final int device_socket_new_task = 0x7f1002e1;

  public static final int device_sport_camera_download_success = 0x7f1002e2;

  public static final int device_sport_camera_download_to_phone = 0x7f1002e3;

  public static final int device_sport_camera_jpeg_to_mp4 = 0x7f1002e4;

  public static final int device_sport_camera_load_first = 0x7f1002e5;

  public static final int device_sport_camera_long_click_to_preview = 0x7f1002e6;

  public static final int device_sport_camera_normal_pic = 0x7f1002e7;

  public static final int device_sport_camera_pic_burst_shoot = 0x7f1002e8;

  public static final int device_sport_camera_pic_existed = 0x7f1002e9;

  public static final int device_sport_camera_pic_time_lapse = 0x7f1002ea;

  public static final int device_sport_camera_record_success = 0x7f1002eb;

  public static final int device_sport_camera_record_success_cancel = 0x7f1002ec;

  public static final int device_sport_camera_record_success_open = 0x7f1002ed;

  public static final int device_sport_camera_remove_pic_sucess = 0x7f1002ee;

  public static final int device_state = 0x7f1002ef;

  public static final int device_staus_more = 0x7f1002f0;

  public static final int device_stauts_offline = 0x7f1002f1;

  public static final int device_stauts_online = 0x7f1002f2;

  public static final int device_stauts_sleep = 0x7f1002f3;

  public static final int device_stauts_unknown = 0x7f1002f4;

  /**
   * The device_system_info_ entries run for 15 IDs, from 0x7f1002f5 (index 757) to 0x7f100303
   * (index 771). They are independent keys, so removing one field would not renumber the others
   * within this class as shown.
   */
  public static final int device_system_info = 0x7f1002f5;

  public static final int device_system_info_defaultconfigsucc = 0x7f1002f6;

  public static final int device_system_info_defealtconfig = 0x7f1002f7;

  public static final int device_system_info_deviceupdate = 0x7f1002f8;

  public static final int device_system_info_hw_ver = 0x7f1002f9;

  public static final int device_system_info_model = 0x7f1002fa;

  public static final int device_system_info_nat_code = 0x7f1002fb;

  public static final int device_system_info_nat_status = 0x7f1002fc;

  public static final int device_system_info_pub_date = 0x7f1002fd;

  public static final int device_system_info_pub_time = 0x7f1002fe;

  public static final int device_system_info_run_time = 0x7f1002ff;

  public static final int device_system_info_sn = 0x7f100300;

  public static final int device_system_info_sw_ver = 0x7f100301;

  public static final int device_system_info_time_sync = 0x7f100302;

  public static final int device_system_info_upgrade = 0x7f100303;

  public static final int device_time_in_AP_or_local_mode = 0x7f100304;

  public static final int device_time_sync_fail = 0x7f100305;

  public static final int device_time_sync_succeed = 0x7f100306;

  public static final int device_type = 0x7f100307;

  /**
   * The devices_socket_ names follow the device_ block directly: 25 entries from 0x7f100308 (index
   * 776) to 0x7f100320 (index 800). The extra "s" keeps them out of any test that only matches
   * device_ IDs by range.
   */
  public static final int devices_socket_choose_time = 0x7f100308;

  public static final int devices_socket_device_power = 0x7f100309;

  public static final int devices_socket_device_type = 0x7f10030a;

  public static final int devices_socket_devices_power_set = 0x7f10030b;

  public static final int devices_socket_dialog = 0x7f10030c;

  public static final int devices_socket_electric_quantity = 0x7f10030d;

  public static final int devices_socket_electric_watt = 0x7f10030e;

  public static final int devices_socket_energy_mon = 0x7f10030f;

  public static final int devices_socket_energy_recently = 0x7f100310;

  public static final int devices_socket_input_null = 0x7f100311;

  public static final int devices_socket_input_one = 0x7f100312;

  public static final int devices_socket_item_close_day = 0x7f100313;

  public static final int devices_socket_item_close_time = 0x7f100314;

  public static final int devices_socket_item_open_day = 0x7f100315;

  public static final int devices_socket_item_open_time = 0x7f100316;

  public static final int devices_socket_power_consumption = 0x7f100317;

  public static final int devices_socket_power_set = 0x7f100318;

  public static final int devices_socket_save_failure = 0x7f100319;

  public static final int devices_socket_save_success = 0x7f10031a;

  public static final int devices_socket_sensitivity_test = 0x7f10031b;

  public static final int devices_socket_status_light = 0x7f10031c;

  public static final int devices_socket_time_mon = 0x7f10031d;

  public static final int devices_socket_time_recently = 0x7f10031e;

  public static final int devices_socket_total_energy = 0x7f10031f;

  public static final int devices_socket_total_time = 0x7f100320;

  public static final int discover_device = 0x7f100321;

  public static final int discover_lock = 0x7f100322;

  public static final int discover_mailbox = 0x7f100323;

  public static final int do_nothing_timeout = 0x7f100324;

  public static final int do_nothing_timeout1 = 0x7f100325;

  public static final int door_lock_open_f = 0x7f100326;

  public static final int door_lock_open_s = 0x7f100327;

  public static final int download_failed = 0x7f100328;

  public static final int download_successfully = 0x7f100329;

  public static final int downloading = 0x7f10032a;

  public static final int empty_code = 0x7f10032b;

  public static final int empty_phone = 0x7f10032c;

  public static final int empty_pwd = 0x7f10032d;

  public static final int enter_login_pwd = 0x7f10032e;

  public static final int error_icon_content_description = 0x7f10032f;

  public static final int error_to_parse_callState = 0x7f100330;

  public static final int exit = 0x7f100331;

  public static final int exposed_dropdown_menu_content_description = 0x7f100332;

  public static final int ez_mode = 0x7f100333;

  public static final int fab_transformation_scrim_behavior = 0x7f100334;

  public static final int fab_transformation_sheet_behavior = 0x7f100335;

  public static final int failed_to_get_callState = 0x7f100336;

  public static final int failed_to_get_call_permissions = 0x7f100337;

  public static final int fcm_fallback_notification_channel_label = 0x7f100338;

  public static final int finger_lock = 0x7f100339;

  public static final int flip = 0x7f10033a;

  public static final int flip_f = 0x7f10033b;

  public static final int flip_s = 0x7f10033c;

  public static final int force_logout = 0x7f10033d;

  public static final int forget_pwd = 0x7f10033e;

  public static final int function_switch_status = 0x7f10033f;

  public static final int gateway_binding = 0x7f100340;

  public static final int gateway_binding_tip = 0x7f100341;

  public static final int gateway_binding_tip_ap = 0x7f100342;

  public static final int gateway_binding_tip_new = 0x7f100343;

  public static final int gateway_set_wifi = 0x7f100344;

  public static final int gateway_set_wifi_tip = 0x7f100345;

  public static final int gateway_set_wifi_tip_new = 0x7f100346;

  public static final int gateway_video_binding_tip = 0x7f100347;

  public static final int gateway_video_binding_tip_new = 0x7f100348;

  public static final int gateway_video_pairing_tip = 0x7f100349;

  public static final int gateway_video_pairing_tip_new = 0x7f10034a;

  /**
   * gcm_defaultSenderId, at 0x7f10034b (index 843), is an int ID like its neighbours. Code that
   * needs the sender value as text has to resolve it with getString first. Passing the int on
   * directly would hand over the number 0x7f10034b.
   */
  public static final int gcm_defaultSenderId = 0x7f10034b;

  public static final int get_code = 0x7f10034c;

  public static final int get_config_f = 0x7f10034d;

  public static final int get_device_state = 0x7f10034e;

  public static final int get_msg_failed = 0x7f10034f;

  public static final int get_new_account = 0x7f100350;

  public static final int getting_mark = 0x7f100351;

  public static final int getting_msg_wait = 0x7f100352;

  public static final int google_api_key = 0x7f100353;

  public static final int google_app_id = 0x7f100354;

  public static final int google_crash_reporting_api_key = 0x7f100355;

  public static final int google_storage_bucket = 0x7f100356;

  /**
   * The guide_ names fill 41 places, from 0x7f100357 (index 855) to 0x7f10037f (index 895). Texts
   * for the different guide screens are not grouped by separate ranges inside the run, so callers
   * should name each constant rather than count through them.
   */
  public static final int guide_message_error_call = 0x7f100357;

  public static final int guide_message_register_user_success = 0x7f100358;

  public static final int guide_message_request_phone_msg_success = 0x7f100359;

  public static final int guide_message_username_fine = 0x7f10035a;

  public static final int guide_message_username_unfine = 0x7f10035b;

  public static final int guide_module_desc_about = 0x7f10035c;

  public static final int guide_module_desc_device = 0x7f10035d;

  public static final int guide_module_desc_media = 0x7f10035e;

  public static final int guide_module_desc_trancode = 0x7f10035f;

  public static final int guide_module_desc_user = 0x7f100360;

  public static final int guide_module_media_remote_video = 0x7f100361;

  public static final int guide_module_title_about = 0x7f100362;

  public static final int guide_module_title_device = 0x7f100363;

  public static final int guide_module_title_device_add = 0x7f100364;

  public static final int guide_module_title_device_alarm = 0x7f100365;

  public static final int guide_module_title_device_ap = 0x7f100366;

  public static final int guide_module_title_device_browse = 0x7f100367;

  public static final int guide_module_title_device_config = 0x7f100368;

  public static final int guide_module_title_device_connect2 = 0x7f100369;

  public static final int guide_module_title_device_lan = 0x7f10036a;

  public static final int guide_module_title_device_remove = 0x7f10036b;

  public static final int guide_module_title_device_setwifi = 0x7f10036c;

  public static final int guide_module_title_device_sn = 0x7f10036d;

  public static final int guide_module_title_media = 0x7f10036e;

  public static final int guide_module_title_media_capture = 0x7f10036f;

  public static final int guide_module_title_media_play_cloud = 0x7f100370;

  public static final int guide_module_title_media_play_control = 0x7f100371;

  public static final int guide_module_title_media_play_live = 0x7f100372;

  public static final int guide_module_title_media_play_local = 0x7f100373;

  public static final int guide_module_title_media_play_record = 0x7f100374;

  public static final int guide_module_title_media_play_record_bytime = 0x7f100375;

  public static final int guide_module_title_media_record_control = 0x7f100376;

  public static final int guide_module_title_trancode = 0x7f100377;

  public static final int guide_module_title_trancode_jpeg2mp4 = 0x7f100378;

  public static final int guide_module_title_user = 0x7f100379;

  public static final int guide_module_title_user_change_passwd = 0x7f10037a;

  public static final int guide_module_title_user_debug = 0x7f10037b;

  public static final int guide_module_title_user_forgot_passwd = 0x7f10037c;

  public static final int guide_module_title_user_info = 0x7f10037d;

  public static final int guide_module_title_user_login = 0x7f10037e;

  public static final int guide_module_title_user_register = 0x7f10037f;

  public static final int hand_to_hangup = 0x7f100380;

  public static final int handsFree = 0x7f100381;

  public static final int has_delete = 0x7f100382;

  public static final int has_send_capture_request = 0x7f100383;

  public static final int help_description = 0x7f100384;

  public static final int help_intro = 0x7f100385;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100386;

  public static final int icon_content_description = 0x7f100387;

  public static final int idle = 0x7f100388;

  public static final int ignore = 0x7f100389;

  public static final int init_failed = 0x7f10038a;

  public static final int init_record_failed = 0x7f10038b;

  public static final int init_track_failed = 0x7f10038c;

  public static final int input_account = 0x7f10038d;

  public static final int input_code = 0x7f10038e;

  public static final int input_device_name = 0x7f10038f;

  public static final int input_not_null = 0x7f100390;

  public static final int input_pwd = 0x7f100391;

  public static final int input_remark_name = 0x7f100392;

  public static final int invalid_input_font = 0x7f100393;

  public static final int invalid_phone = 0x7f100394;

  public static final int invalid_pwd = 0x7f100395;

  public static final int invalid_qrcode = 0x7f100396;

  public static final int invalid_time = 0x7f100397;

  public static final int invalid_time_1 = 0x7f100398;

  public static final int item_about = 0x7f100399;

  public static final int item_album = 0x7f10039a;

  public static final int item_help = 0x7f10039b;

  public static final int item_language = 0x7f10039c;

  public static final int item_logout = 0x7f10039d;

  public static final int item_privacy_policy = 0x7f10039e;

  public static final int item_reset_pwd = 0x7f10039f;

  public static final int item_user = 0x7f1003a0;

  public static final int item_user_agreement = 0x7f1003a1;

  public static final int item_view_role_description = 0x7f1003a2;

  public static final int item_wifi = 0x7f1003a3;

  /**
   * The four jg_channel_name_p_ entries sit at 0x7f1003a4 to 0x7f1003a7 (indexes 932 to 935). As
   * with the channel_ entries, they must be turned into text before they can name a notification
   * channel.
   */
  public static final int jg_channel_name_p_default = 0x7f1003a4;

  public static final int jg_channel_name_p_high = 0x7f1003a5;

  public static final int jg_channel_name_p_low = 0x7f1003a6;

  public static final int jg_channel_name_p_min = 0x7f1003a7;

  public static final int label = 0x7f1003a8;

  public static final int latest_version = 0x7f1003a9;

  public static final int light = 0x7f1003aa;

  public static final int loading = 0x7f1003ab;

  public static final int loading_msg = 0x7f1003ac;

  public static final int loading_msg_failed = 0x7f1003ad;

  public static final int lock_user = 0x7f1003ae;

  public static final int logging_in = 0x7f1003af;

  public static final int login = 0x7f1003b0;

  public static final int logout = 0x7f1003b1;

  /**
   * The m3_ entries cover 15 IDs, from 0x7f1003b2 (index 946) to 0x7f1003c0 (index 960). The m_
   * series starts right after, at 0x7f1003c1, so the two prefixes share no values.
   */
  public static final int m3_ref_typeface_brand_medium = 0x7f1003b2;

  public static final int m3_ref_typeface_brand_regular = 0x7f1003b3;

  public static final int m3_ref_typeface_plain_medium = 0x7f1003b4;

  public static final int m3_ref_typeface_plain_regular = 0x7f1003b5;

  public static final int m3_sys_motion_easing_emphasized = 0x7f1003b6;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1003b7;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1003b8;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1003b9;

  public static final int m3_sys_motion_easing_legacy = 0x7f1003ba;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1003bb;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1003bc;

  public static final int m3_sys_motion_easing_linear = 0x7f1003bd;

  public static final int m3_sys_motion_easing_standard = 0x7f1003be;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1003bf;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1003c0;

  /**
   * The numeric suffix does not follow the value in the m_ series. m_1 is 0x7f1003c1, the next ID
   * 0x7f1003c2 is m_10, m_14 is 0x7f1003c6, and only then does m_2 come at 0x7f1003c7. So m_1 + 1
   * gives m_10, not m_2. Code that needs m_n from n must use an explicit array of the constants.
   */
  public static final int m_1 = 0x7f1003c1;

  public static final int m_10 = 0x7f1003c2;

  public static final int m_11 = 0x7f1003c3;

  public static final int m_12 = 0x7f1003c4;

  public static final int m_13 = 0x7f1003c5;

  public static final int m_14 = 0x7f1003c6;

  /**
   * m_2 is 0x7f1003c7, one above m_14, so m_2 - m_1 = 6. m_9 ends the series at 0x7f1003ce (index
   * 974). Sorting these IDs numerically puts m_10 to m_14 before m_2.
   */
  public static final int m_2 = 0x7f1003c7;

  public static final int m_3 = 0x7f1003c8;

  public static final int m_4 = 0x7f1003c9;

  public static final int m_5 = 0x7f1003ca;

  public static final int m_6 = 0x7f1003cb;

  public static final int m_7 = 0x7f1003cc;

  public static final int m_8 = 0x7f1003cd;

  public static final int m_9 = 0x7f1003ce;

  public static final int mailbox_connect_ok = 0x7f1003cf;

  public static final int mailbox_door_not_pair = 0x7f1003d0;

  public static final int mailbox_is_not_in_callState = 0x7f1003d1;

  /**
   * The material_ entries take 20 IDs, from 0x7f1003d2 (index 978) to 0x7f1003e5 (index 997). Like
   * every field in the class, each is a single int with no link to the others beyond its position.
   */
  public static final int material_clock_display_divider = 0x7f1003d2;

  public static final int material_clock_toggle_content_description = 0x7f1003d3;

  public static final int material_hour_selection = 0x7f1003d4;

  public static final int material_hour_suffix = 0x7f1003d5;

  public static final int material_minute_selection = 0x7f1003d6;

  public static final int material_minute_suffix = 0x7f1003d7;

  public static final int material_motion_easing_accelerated = 0x7f1003d8;

  public static final int material_motion_easing_decelerated = 0x7f1003d9;

  public static final int material_motion_easing_emphasized = 0x7f1003da;

  public static final int material_motion_easing_linear = 0x7f1003db;

  public static final int material_motion_easing_standard = 0x7f1003dc;

  public static final int material_slider_range_end = 0x7f1003dd;

  public static final int material_slider_range_start = 0x7f1003de;

  public static final int material_timepicker_am = 0x7f1003df;

  public static final int material_timepicker_clock_mode_description = 0x7f1003e0;

  public static final int material_timepicker_hour = 0x7f1003e1;

  public static final int material_timepicker_minute = 0x7f1003e2;

  public static final int material_timepicker_pm = 0x7f1003e3;

  public static final int material_timepicker_select_time = 0x7f1003e4;

  public static final int material_timepicker_text_input_mode_description = 0x7f1003e5;

  public static final int media_capture_failure_need_playing = 0x7f1003e6;

  public static final int media_play_error = 0x7f1003e7;

  public static final int media_player_buffering = 0x7f1003e8;

  public static final int media_player_opening = 0x7f1003e9;

  public static final int media_record_failure_need_playing = 0x7f1003ea;

  public static final int media_record_start = 0x7f1003eb;

  public static final int media_record_stop = 0x7f1003ec;

  public static final int media_stream_main = 0x7f1003ed;

  public static final int media_stream_secondary = 0x7f1003ee;

  public static final int media_stream_switch = 0x7f1003ef;

  public static final int meida_not_auto_play_because_no_wifi = 0x7f1003f0;

  public static final int msg = 0x7f1003f1;

  public static final int msg_not_format = 0x7f1003f2;

  public static final int msg_tag = 0x7f1003f3;

  /**
   * The mtrl_ names form a run of 36, from 0x7f1003f4 (index 1012) to 0x7f100417 (index 1047).
   * Only the first and last of them are needed to write a range test for the run.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1003f4;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1003f5;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1003f6;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1003f7;

  public static final int mtrl_picker_a11y_next_month = 0x7f1003f8;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1003f9;

  public static final int mtrl_picker_announce_current_selection = 0x7f1003fa;

  public static final int mtrl_picker_cancel = 0x7f1003fb;

  public static final int mtrl_picker_confirm = 0x7f1003fc;

  public static final int mtrl_picker_date_header_selected = 0x7f1003fd;

  public static final int mtrl_picker_date_header_title = 0x7f1003fe;

  public static final int mtrl_picker_date_header_unselected = 0x7f1003ff;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f100400;

  public static final int mtrl_picker_invalid_format = 0x7f100401;

  public static final int mtrl_picker_invalid_format_example = 0x7f100402;

  public static final int mtrl_picker_invalid_format_use = 0x7f100403;

  public static final int mtrl_picker_invalid_range = 0x7f100404;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100405;

  public static final int mtrl_picker_out_of_range = 0x7f100406;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100407;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100408;

  public static final int mtrl_picker_range_header_selected = 0x7f100409;

  public static final int mtrl_picker_range_header_title = 0x7f10040a;

  public static final int mtrl_picker_range_header_unselected = 0x7f10040b;

  public static final int mtrl_picker_save = 0x7f10040c;

  public static final int mtrl_picker_text_input_date_hint = 0x7f10040d;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f10040e;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10040f;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f100410;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f100411;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f100412;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f100413;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f100414;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100415;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100416;

  public static final int mtrl_timepicker_confirm = 0x7f100417;

  public static final int nav_devices = 0x7f100418;

  public static final int nav_home = 0x7f100419;

  public static final int nav_password = 0x7f10041a;

  public static final int nav_record = 0x7f10041b;

  public static final int nav_unlock = 0x7f10041c;

  public static final int network_bad = 0x7f10041d;

  public static final int never_remind = 0x7f10041e;

  public static final int next = 0x7f10041f;

  public static final int no_device = 0x7f100420;

  public static final int no_device_in_account = 0x7f100421;

  public static final int no_device_on = 0x7f100422;

  public static final int no_device_to_pair = 0x7f100423;

  public static final int no_power_to_delete = 0x7f100424;

  public static final int no_rights_add_user = 0x7f100425;

  public static final int normal = 0x7f100426;

  public static final int not_support_5g = 0x7f100427;

  public static final int not_to_pair = 0x7f100428;

  public static final int not_to_unpair = 0x7f100429;

  public static final int now_not_use = 0x7f10042a;

  public static final int now_read = 0x7f10042b;

  public static final int offHock = 0x7f10042c;

  public static final int offHock_refuse_mailbox = 0x7f10042d;

  public static final int ok = 0x7f10042e;

  public static final int open = 0x7f10042f;

  public static final int open_door_fail = 0x7f100430;

  public static final int open_door_success = 0x7f100431;

  public static final int open_door_timeout = 0x7f100432;

  public static final int open_failed = 0x7f100433;

  public static final int open_home_lock = 0x7f100434;

  public static final int open_lock = 0x7f100435;

  public static final int open_mailbox = 0x7f100436;

  public static final int open_mailbox_fail = 0x7f100437;

  public static final int open_mailbox_main = 0x7f100438;

  public static final int open_mailbox_success = 0x7f100439;

  public static final int open_mailbox_timeout = 0x7f10043a;

  public static final int open_no_resp = 0x7f10043b;

  public static final int open_record = 0x7f10043c;

  public static final int open_success = 0x7f10043d;

  public static final int open_video_now = 0x7f10043e;

  public static final int operation_account = 0x7f10043f;

  public static final int operation_is_too_frequent = 0x7f100440;

  public static final int pair = 0x7f100441;

  public static final int pair_success = 0x7f100442;

  public static final int pairing = 0x7f100443;

  /**
   * The numeric order of the password_checker_ IDs says nothing about rank.
   * password_checker_medium (0x7f100445) is below password_checker_short (0x7f100446), and
   * password_checker_strong (0x7f100447) is below password_checker_weak (0x7f100448). Any ordering
   * or threshold has to live in caller code, which then names the matching constant.
   */
  public static final int password_checker_empty = 0x7f100444;

  public static final int password_checker_medium = 0x7f100445;

  public static final int password_checker_short = 0x7f100446;

  public static final int password_checker_strong = 0x7f100447;

  public static final int password_checker_weak = 0x7f100448;

  public static final int password_checker_weak_error = 0x7f100449;

  public static final int password_toggle_content_description = 0x7f10044a;

  public static final int path_password_eye = 0x7f10044b;

  public static final int path_password_eye_mask_strike_through = 0x7f10044c;

  public static final int path_password_eye_mask_visible = 0x7f10044d;

  public static final int path_password_strike_through = 0x7f10044e;

  /**
   * The perm_ entries fill 14 IDs, from 0x7f10044f (index 1103) to 0x7f10045c (index 1116). An
   * explanation shown with a permission request has to be fetched with getString or set through a
   * setter that takes a resource ID.
   */
  public static final int perm_call_intro = 0x7f10044f;

  public static final int perm_camera = 0x7f100450;

  public static final int perm_camera_intro = 0x7f100451;

  public static final int perm_contact = 0x7f100452;

  public static final int perm_contact_intro = 0x7f100453;

  public static final int perm_device_info = 0x7f100454;

  public static final int perm_device_info_intro = 0x7f100455;

  public static final int perm_location = 0x7f100456;

  public static final int perm_location_intro = 0x7f100457;

  public static final int perm_mic = 0x7f100458;

  public static final int perm_storage = 0x7f100459;

  public static final int perm_storage_intro = 0x7f10045a;

  public static final int perm_storage_intro_1 = 0x7f10045b;

  public static final int perm_storage_intro_2 = 0x7f10045c;

  public static final int phone_is_empty = 0x7f10045d;

  /**
   * The pickerview_ entries are eight consecutive IDs, from 0x7f10045e (index 1118) to 0x7f100465
   * (index 1125). Their order in the numbering does not run from year down to second, so unit
   * texts cannot be found by counting from one of them.
   */
  public static final int pickerview_cancel = 0x7f10045e;

  public static final int pickerview_day = 0x7f10045f;

  public static final int pickerview_hours = 0x7f100460;

  public static final int pickerview_minutes = 0x7f100461;

  public static final int pickerview_month = 0x7f100462;

  public static final int pickerview_seconds = 0x7f100463;

  public static final int pickerview_submit = 0x7f100464;

  public static final int pickerview_year = 0x7f100465;

  public static final int please_choose_network = 0x7f100466;

  public static final int please_stop_voice = 0x7f100467;

  public static final int poor_network = 0x7f100468;

  public static final int privacy_policy = 0x7f100469;

  public static final int private_info_data = 0x7f10046a;

  public static final int project_id = 0x7f10046b;

  public static final int pwd_mode = 0x7f10046c;

  public static final int pwd_not_same = 0x7f10046d;

  public static final int pwd_status = 0x7f10046e;

  public static final int pwd_validity = 0x7f10046f;

  /**
   * The rationale_ names occupy 0x7f100470 to 0x7f100477 (indexes 1136 to 1143), eight entries.
   * Each is the key for one text, and which request it goes with is decided where it is used, not
   * here.
   */
  public static final int rationale_ask = 0x7f100470;

  public static final int rationale_ask_again = 0x7f100471;

  public static final int rationale_login = 0x7f100472;

  public static final int rationale_main = 0x7f100473;

  public static final int rationale_record = 0x7f100474;

  public static final int rationale_scan = 0x7f100475;

  public static final int rationale_unknown_app_sources = 0x7f100476;

  public static final int rationale_update_failed = 0x7f100477;

  public static final int reCheckIn_failed = 0x7f100478;

  public static final int re_login = 0x7f100479;

  public static final int receiving_lock_system = 0x7f10047a;

  public static final int recommend = 0x7f10047b;

  public static final int reconnect_socket_failed = 0x7f10047c;

  public static final int reconnecting = 0x7f10047d;

  public static final int register = 0x7f10047e;

  public static final int remark = 0x7f10047f;

  public static final int remember_pwd = 0x7f100480;

  public static final int repeat_time = 0x7f100481;

  public static final int request_capture_failed = 0x7f100482;

  public static final int request_capture_retry_failed = 0x7f100483;

  public static final int request_failed = 0x7f100484;

  public static final int request_permission = 0x7f100485;

  public static final int requesting = 0x7f100486;

  public static final int resend_not_response = 0x7f100487;

  public static final int reset_pwd = 0x7f100488;

  public static final int reset_user_pwd = 0x7f100489;

  public static final int retry = 0x7f10048a;

  public static final int retry_n_time_failed = 0x7f10048b;

  public static final int retry_n_time_failed_1 = 0x7f10048c;

  public static final int retry_to_connect = 0x7f10048d;

  public static final int run_on_bg = 0x7f10048e;

  public static final int save = 0x7f10048f;

  public static final int save_successful = 0x7f100490;

  public static final int scan_device_tip = 0x7f100491;

  public static final int scan_failed = 0x7f100492;

  public static final int scan_qr_code = 0x7f100493;

  public static final int scan_qr_code_failed_open_camera = 0x7f100494;

  public static final int search_menu_title = 0x7f100495;

  public static final int select_area_code = 0x7f100496;

  public static final int select_device = 0x7f100497;

  public static final int select_device_to_open = 0x7f100498;

  public static final int select_effective_ime = 0x7f100499;

  public static final int select_failure_time = 0x7f10049a;

  public static final int select_pair_device = 0x7f10049b;

  public static final int select_unbind_type = 0x7f10049c;

  public static final int send_capture_request_failed = 0x7f10049d;

  public static final int server_exception = 0x7f10049e;

  public static final int set_camera_failed = 0x7f10049f;

  public static final int set_network = 0x7f1004a0;

  public static final int set_pwd = 0x7f1004a1;

  public static final int set_wifi_failed = 0x7f1004a2;

  public static final int set_wifi_timeout = 0x7f1004a3;

  public static final int setting = 0x7f1004a4;

  /**
   * The six setup_btn_ entries hold 0x7f1004a5 to 0x7f1004aa (indexes 1189 to 1194). A button
   * label set from one of these follows the current locale, while the ID stays the same in every
   * language.
   */
  public static final int setup_btn_down = 0x7f1004a5;

  public static final int setup_btn_esc = 0x7f1004a6;

  public static final int setup_btn_left = 0x7f1004a7;

  public static final int setup_btn_menu = 0x7f1004a8;

  public static final int setup_btn_right = 0x7f1004a9;

  public static final int setup_btn_up = 0x7f1004aa;

  public static final int share_all = 0x7f1004ab;

  public static final int share_device_failed = 0x7f1004ac;

  public static final int share_kiti = 0x7f1004ad;

  public static final int share_mbox = 0x7f1004ae;

  public static final int share_to = 0x7f1004af;

  public static final int share_type = 0x7f1004b0;

  public static final int sleep_device = 0x7f1004b1;

  public static final int smart_Lock = 0x7f1004b2;

  public static final int smart_Lock_video = 0x7f1004b3;

  public static final int smart_mailbox = 0x7f1004b4;

  public static final int status_bar_notification_info_overflow = 0x7f1004b5;

  public static final int taking_picture = 0x7f1004b6;

  public static final int talk_by_double_direction = 0x7f1004b7;

  public static final int temp_open_pwd = 0x7f1004b8;

  public static final int temp_pwd = 0x7f1004b9;

  public static final int temp_pwd_main = 0x7f1004ba;

  public static final int temp_pwd_type = 0x7f1004bb;

  public static final int temp_txt_1 = 0x7f1004bc;

  public static final int temp_txt_2 = 0x7f1004bd;

  public static final int temp_txt_2_1 = 0x7f1004be;

  public static final int temp_txt_3 = 0x7f1004bf;

  public static final int temp_txt_3_1 = 0x7f1004c0;

  public static final int temp_txt_4 = 0x7f1004c1;

  public static final int temp_txt_5 = 0x7f1004c2;

  public static final int temp_txt_6 = 0x7f1004c3;

  /**
   * The template_ series breaks number order the same way m_ does. template_1 is 0x7f1004c4 and
   * template_10 to template_16 take 0x7f1004c5 to 0x7f1004cb. template_2 comes only at 0x7f1004cc,
   * and template_9 at 0x7f1004d3. So template_1 + 1 gives template_10, and picking template_n by
   * index needs an explicit table.
   */
  public static final int template_1 = 0x7f1004c4;

  public static final int template_10 = 0x7f1004c5;

  public static final int template_11 = 0x7f1004c6;

  public static final int template_12 = 0x7f1004c7;

  public static final int template_13 = 0x7f1004c8;

  public static final int template_14 = 0x7f1004c9;

  public static final int template_15 = 0x7f1004ca;

  public static final int template_16 = 0x7f1004cb;

  public static final int template_2 = 0x7f1004cc;

  public static final int template_3 = 0x7f1004cd;

  public static final int template_4 = 0x7f1004ce;

  public static final int template_5 = 0x7f1004cf;

  public static final int template_6 = 0x7f1004d0;

  public static final int template_7 = 0x7f1004d1;

  public static final int template_8 = 0x7f1004d2;

  public static final int template_9 = 0x7f1004d3;

  public static final int temporary_pwd_record = 0x7f1004d4;

  public static final int test_1 = 0x7f1004d5;

  public static final int test_2 = 0x7f1004d6;

  public static final int test_3 = 0x7f1004d7;

  public static final int the_device_is_not_wakeup = 0x7f1004d8;

  public static final int this_call_has_been_answered = 0x7f1004d9;

  public static final int timeout = 0x7f1004da;

  public static final int tip = 0x7f1004db;

  public static final int tip_binding = 0x7f1004dc;

  public static final int tip_wifi_pair = 0x7f1004dd;

  public static final int title_name = 0x7f1004de;

  public static final int title_settings_dialog = 0x7f1004df;

  public static final int to_activate = 0x7f1004e0;

  public static final int to_connect = 0x7f1004e1;

  /**
   * In the txt_ entries the suffixes go txt_1 (0x7f1004e2), txt_10, txt_2, txt_20, txt_3, txt_4
   * and then txt_4_1 (0x7f1004e8). No formula turns a suffix into an ID, so each must be named
   * directly.
   */
  public static final int txt_1 = 0x7f1004e2;

  public static final int txt_10 = 0x7f1004e3;

  public static final int txt_2 = 0x7f1004e4;

  public static final int txt_20 = 0x7f1004e5;

  public static final int txt_3 = 0x7f1004e6;

  public static final int txt_4 = 0x7f1004e7;

  public static final int txt_4_1 = 0x7f1004e8;

  public static final int txt_5 = 0x7f1004e9;

  public static final int txt_5_1 = 0x7f1004ea;

  public static final int txt_6 = 0x7f1004eb;

  public static final int txt_7 = 0x7f1004ec;

  public static final int txt_8 = 0x7f1004ed;

  public static final int txt_9 = 0x7f1004ee;

  public static final int txt_privacy = 0x7f1004ef;

  public static final int unable_to_establish_connection_1 = 0x7f1004f0;

  public static final int unable_to_establish_connection_2 = 0x7f1004f1;

  public static final int unbind = 0x7f1004f2;

  public static final int unbind_lock = 0x7f1004f3;

  public static final int unbind_lock_device = 0x7f1004f4;

  public static final int unbind_mailbox_device = 0x7f1004f5;

  public static final int unbind_pushll = 0x7f1004f6;

  public static final int unknown_exception = 0x7f1004f7;

  public static final int unlock = 0x7f1004f8;

  public static final int unlock_twice_without_reply = 0x7f1004f9;

  public static final int unpair = 0x7f1004fa;

  public static final int unpair_success = 0x7f1004fb;

  public static final int unpairing_device = 0x7f1004fc;

  public static final int update_now = 0x7f1004fd;

  /**
   * The five url_ entries run from 0x7f1004fe (index 1278) to 0x7f100502 (index 1282). Reading one
   * of them gives an int, never a link. getString must resolve it before the result can be parsed
   * as a URI or opened.
   */
  public static final int url_about = 0x7f1004fe;

  public static final int url_agreement = 0x7f1004ff;

  public static final int url_help = 0x7f100500;

  public static final int url_privacy_policy = 0x7f100501;

  public static final int url_problem = 0x7f100502;

  /**
   * The user_ names form the longest run after device_: 84 IDs, from 0x7f100503 (index 1283) to
   * 0x7f100556 (index 1366). They cover several screens with no sub-ranges in the numbering, so
   * group tests by range would mix those screens.
   */
  public static final int user_account = 0x7f100503;

  public static final int user_agreement = 0x7f100504;

  public static final int user_change_password = 0x7f100505;

  public static final int user_change_password_error_emptypassw = 0x7f100506;

  public static final int user_change_password_error_emptyusername = 0x7f100507;

  public static final int user_change_password_error_passwnotequal = 0x7f100508;

  public static final int user_change_password_error_passwtooshort = 0x7f100509;

  public static final int user_change_password_hint_new_password = 0x7f10050a;

  public static final int user_change_password_hint_new_password_confirm = 0x7f10050b;

  public static final int user_change_password_hint_old_password = 0x7f10050c;

  public static final int user_change_password_hint_username = 0x7f10050d;

  public static final int user_change_password_sucess = 0x7f10050e;

  public static final int user_forget_pwd_email = 0x7f10050f;

  public static final int user_forget_pwd_new_passw = 0x7f100510;

  public static final int user_forget_pwd_new_passw_confirm = 0x7f100511;

  public static final int user_forget_pwd_new_password_confirm_error = 0x7f100512;

  public static final int user_forget_pwd_new_password_error = 0x7f100513;

  public static final int user_forget_pwd_phone = 0x7f100514;

  public static final int user_forget_pwd_reset_passw_success = 0x7f100515;

  public static final int user_forget_pwd_send_verify_code = 0x7f100516;

  public static final int user_forget_pwd_submit = 0x7f100517;

  public static final int user_forget_pwd_username = 0x7f100518;

  public static final int user_forget_pwd_verify = 0x7f100519;

  public static final int user_forget_pwd_verify_code = 0x7f10051a;

  public static final int user_forget_pwd_verify_code_first = 0x7f10051b;

  public static final int user_forget_pwd_verify_code_format_erroe = 0x7f10051c;

  public static final int user_forget_pwd_verify_code_sent = 0x7f10051d;

  public static final int user_forget_pwd_verify_failed = 0x7f10051e;

  public static final int user_forget_pwd_verify_success = 0x7f10051f;

  public static final int user_info_email = 0x7f100520;

  public static final int user_info_id = 0x7f100521;

  public static final int user_info_not_login = 0x7f100522;

  public static final int user_info_phone = 0x7f100523;

  public static final int user_info_reg_time = 0x7f100524;

  public static final int user_info_sex = 0x7f100525;

  public static final int user_info_sex_female = 0x7f100526;

  public static final int user_info_sex_man = 0x7f100527;

  public static final int user_info_username = 0x7f100528;

  public static final int user_input_preset_number = 0x7f100529;

  public static final int user_input_preset_number_warn = 0x7f10052a;

  public static final int user_login = 0x7f10052b;

  public static final int user_login_auto_login = 0x7f10052c;

  public static final int user_login_byqq = 0x7f10052d;

  public static final int user_login_byweibo = 0x7f10052e;

  public static final int user_login_error_email = 0x7f10052f;

  public static final int user_login_error_emptypassword = 0x7f100530;

  public static final int user_login_error_emptyusername = 0x7f100531;

  public static final int user_login_error_emptyverifycode = 0x7f100532;

  public static final int user_login_error_phone_number = 0x7f100533;

  public static final int user_login_forgot_passwd = 0x7f100534;

  public static final int user_login_hint_password = 0x7f100535;

  public static final int user_login_hint_username = 0x7f100536;

  public static final int user_login_noaccount = 0x7f100537;

  public static final int user_login_otherway = 0x7f100538;

  public static final int user_login_register = 0x7f100539;

  public static final int user_login_save_password = 0x7f10053a;

  public static final int user_logout = 0x7f10053b;

  public static final int user_logout_not_login = 0x7f10053c;

  public static final int user_manage = 0x7f10053d;

  public static final int user_name_repeat_btn = 0x7f10053e;

  public static final int user_not_login = 0x7f10053f;

  public static final int user_pwd_confirm = 0x7f100540;

  public static final int user_register_account = 0x7f100541;

  public static final int user_register_by_cellphone = 0x7f100542;

  public static final int user_register_by_email = 0x7f100543;

  public static final int user_register_china = 0x7f100544;

  public static final int user_register_error_password_length = 0x7f100545;

  public static final int user_register_error_password_unmatched = 0x7f100546;

  public static final int user_register_error_username_length = 0x7f100547;

  public static final int user_register_get_verify_code = 0x7f100548;

  public static final int user_register_hint_email = 0x7f100549;

  public static final int user_register_hint_password = 0x7f10054a;

  public static final int user_register_hint_password_confirm = 0x7f10054b;

  public static final int user_register_hint_phone = 0x7f10054c;

  public static final int user_register_hint_username = 0x7f10054d;

  public static final int user_register_hint_verify_code = 0x7f10054e;

  public static final int user_register_login_success = 0x7f10054f;

  public static final int user_register_success = 0x7f100550;

  public static final int user_registering = 0x7f100551;

  public static final int user_select_preset = 0x7f100552;

  public static final int user_set_debug_info = 0x7f100553;

  public static final int user_set_debug_set = 0x7f100554;

  public static final int user_set_preset_fail = 0x7f100555;

  public static final int user_set_preset_succeed = 0x7f100556;

  /**
   * Storing one of these ints, for example in preferences or a database, ties the stored number to
   * this table's numbering. If the table's values change, the stored 0x7f100557 for valid_time may
   * point at other text or at none. Storing the field name and mapping it back is not affected by
   * such a change.
   */
  public static final int valid_time = 0x7f100557;

  public static final int valid_time_1 = 0x7f100558;

  public static final int verify_failed = 0x7f100559;

  public static final int voice_interruption = 0x7f10055a;

  public static final int wake_up_device = 0x7f10055b;

  public static final int wall_switch_one = 0x7f10055c;

  public static final int wall_switch_three = 0x7f10055d;

  public static final int wall_switch_two = 0x7f10055e;

  public static final int warm_tip = 0x7f10055f;

  public static final int warning_msg = 0x7f100560;

  public static final int warning_txt = 0x7f100561;

  /**
   * The week_num_ series is one of the few where suffix order and value order agree. week_num_1 is
   * 0x7f100562, and week_num_1 + (n - 1) gives week_num_n for n from 1 to 7; for example, + 3 =
   * 0x7f100565 = week_num_4. An n outside 1 to 7 reaches wifi_config entries or earlier names.
   */
  public static final int week_num_1 = 0x7f100562;

  public static final int week_num_2 = 0x7f100563;

  public static final int week_num_3 = 0x7f100564;

  public static final int week_num_4 = 0x7f100565;

  public static final int week_num_5 = 0x7f100566;

  public static final int week_num_6 = 0x7f100567;

  public static final int week_num_7 = 0x7f100568;

  public static final int welcome_use = 0x7f100569;

  /**
   * The wifi_config entries and their variants fill 14 IDs, from 0x7f10056a (index 1386) to
   * 0x7f100577 (index 1399). Suffixes such as _1 and tip2_1 mark separate resources, each with its
   * own text.
   */
  public static final int wifi_config = 0x7f10056a;

  public static final int wifi_config_bind = 0x7f10056b;

  public static final int wifi_config_confirm = 0x7f10056c;

  public static final int wifi_config_confirm_1 = 0x7f10056d;

  public static final int wifi_config_device_reset = 0x7f10056e;

  public static final int wifi_config_device_reset_1 = 0x7f10056f;

  public static final int wifi_config_device_reset_2 = 0x7f100570;

  public static final int wifi_config_device_reset_3 = 0x7f100571;

  public static final int wifi_config_pair = 0x7f100572;

  public static final int wifi_config_tip1 = 0x7f100573;

  public static final int wifi_config_tip2 = 0x7f100574;

  public static final int wifi_config_tip2_1 = 0x7f100575;

  public static final int wifi_config_tip3 = 0x7f100576;

  public static final int wifi_config_tip4 = 0x7f100577;

  public static final int wifi_configuring = 0x7f100578;

  public static final int wifi_connect_warning = 0x7f100579;

  public static final int wifi_not_connected = 0x7f10057a;

  public static final int wifi_pair_failed = 0x7f10057b;

  /**
   * The five x_recycler_ entries sit at 0x7f10057c to 0x7f100580 (indexes 1404 to 1408), just
   * below the last field. Any list or footer that uses them still needs getString to get the text.
   */
  public static final int x_recycler_click_load_more = 0x7f10057c;

  public static final int x_recycler_data_empty = 0x7f10057d;

  public static final int x_recycler_load_error = 0x7f10057e;

  public static final int x_recycler_load_more_message = 0x7f10057f;

  public static final int x_recycler_more_not = 0x7f100580;

  /**
   * Last entry, at index 1409. Its value 0x7f100581 is the highest in the table, and 1409 + 1 =
   * 1410 fields in all. This bound, together with 0x7f100000, closes every whole-table range test.
   */
  public static final int yourself = 0x7f100581;


  /**
   * Being private, the constructor cannot be called from other classes, so no instance of this
   * class is ever made, and since the class is also final it cannot be subclassed. Reading a field
   * does not even initialise the class: compile-time constants are resolved when the calling code
   * is compiled.
   */
  private R$string() {
  }
}
