/*
 * Carries the reply to an e-commerce service query: a code and message, plus a list of service
 * entries, each holding its own lists of activities, users and lawyers. All state sits in plain
 * fields reached through getters and setters, and no method computes or checks anything. The
 * nested classes are inner (non-static), so an ECSV is created through a response instance, e.g.
 * response.new ECSV(), and an ACT, USER or LAWYER through an ECSV instance, e.g. ecsv.new
 * LAWYER(). Lists are held by reference: a setter stores the caller's list and a getter hands back
 * that same list, so later changes to it show up in the response.
 */
package com.melvato.lawyer.msghander.message.eCommerce;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level reply object; code and msg are stored exactly as given, and this class defines no
 * fixed set of values for either.
 */
public class AdvisoryECSvResponse {

    private String code;
    private String msg;

    /**
     * Starts as an empty ArrayList, so a new response reports no entries rather than null; only
     * setEcsvList can make it null.
     */
    private List<ECSV> ecsvList = new ArrayList<>();

    /**
     * Stores the caller's list itself, not a copy; passing null makes getEcsvList return null.
     */
    public void setEcsvList(List<ECSV> lst){
        ecsvList = lst;
    }

    /**
     * Returns the live list, so callers can add entries to it directly instead of building a new
     * list and calling the setter.
     */
    public List<ECSV> getEcsvList(){
        return ecsvList;
    }

    public void setCode(String _code){
        code = _code;
    }

    public String getCode(){
        return code;
    }

    public void setMsg(String _msg){
        msg = _msg;
    }

    public String getMsg(){
        return msg;
    }

    /**
     * One offered service entry; as an inner class it keeps a reference to the response that
     * created it, so outside code creates it with response.new ECSV().
     */
    public class ECSV{

        private String uuid;
        private String name;
        private String description;
        private float price;
        private int validDays;
        /**
         * Times such as createTime and validTime are carried as strings; this class neither parses
         * nor checks their format.
         */
        private String createTime;
        private String affectAddress; //服务范围
        /**
         * remainingNum is only stored; no method here lowers it or weighs it against saleTimes.
         */
        private int remainingNum;    //剩余份数
        private String picInfoPath; //服务图片信息地址

        private int shareFlag;             //分享标志
        private String shareCode;          //分享码

        /**
         * These lawyer fields belong to the entry itself; lawyerList below holds separate LAWYER
         * objects, and nothing here keeps the two in step.
         */
        private String lawyerFirm;         //律所
        private String lawyerName;         //律师姓名
        private String lawyerUuid;         //律师ID
        private String lawyerPath;         //律师自由路径

        /**
         * Primitive counters and flags read 0 when never set, so a receiver cannot tell an unset
         * value from an explicit 0.
         */
        private int saleTimes;
        private String validTime;
        private int valid;                 //资源的状态
        private int isExpired;             //是否过期
        /**
         * The only boolean field here; its accessors are named getIsSvSel and setIsSvSel, so
         * bean-style tools see a property called isSvSel.
         */
        private boolean isSvSel = false;

        /**
         * All three nested lists start empty and are replaced, not copied, by their setters, so an
         * entry reports null for one of them only if a caller sets it to null.
         */
        private List<ACT> actList = new ArrayList<>();
        private List<USER> userList = new ArrayList<>();
        private List<LAWYER> lawyerList = new ArrayList<>();

        public ECSV(){}

        public void setActList(List<ACT> lst){
            actList = lst;
        }

        public List<ACT> getActList(){
            return actList;
        }

        public void setUserList(List<USER> lst){
            userList = lst;
        }

        public List<USER> getUserList(){
            return userList;
        }

        public void setLawyerList(List<LAWYER> lst){
            lawyerList = lst;
        }

        public List<LAWYER> getLawyerList(){
            return lawyerList;
        }

        public void setIsSvSel(boolean issvsel){
            isSvSel = issvsel;
        }

        public boolean getIsSvSel(){
            return isSvSel;
        }

        public void setIsExpired(int _isExpired){
            isExpired = _isExpired;
        }

        public int getIsExpired(){
            return isExpired;
        }

        public void setValid(int _valid){
            valid = _valid;
        }

        public int getValid(){
            return valid;
        }

        public void setLawyerUuid(String _uuid){
            lawyerUuid = _uuid;
        }

        public String getLawyerUuid(){
            return lawyerUuid;
        }

        public void setLawyerPath(String _lawyerPath){
            lawyerPath = _lawyerPath;
        }

        public String getLawyerPath(){
            return lawyerPath;
        }

        public void setSaleTimes(int _saleTimes){
            saleTimes = _saleTimes;
        }

        public int getSaleTimes(){
            return saleTimes;
        }

        public void setValidTime(String _validTime){
            validTime = _validTime;
        }

        public String getValidTime(){
            return validTime;
        }

        public void setLawyerName(String _lawyerName){
            lawyerName = _lawyerName;
        }

        public String getLawyerName(){
            return lawyerName;
        }

        public void setLawyerFirm(String _lawyerFirm){
            lawyerFirm = _lawyerFirm;
        }

        public String getLawyerFirm(){
            return lawyerFirm;
        }

        public void setShareFlag(int _flag){
            shareFlag = _flag;
        }

        public int getShareFlag(){
            return shareFlag;
        }

        public void setShareCode(String _sharecode){
            shareCode = _sharecode;
        }

        public String getShareCode(){
            return shareCode;
        }

        public void setUuid(String _uuid){
            uuid = _uuid;
        }

        public String getUuid(){
            return uuid;
        }

        public void setName(String _name){
            name = _name;
        }

        public String getName(){
            return name;
        }

        public void setDescription(String _descript){
            description = _descript;
        }

        public String getDescription(){
            return description;
        }

        public void setPrice(float _price){
            price = _price;
        }

        public float getPrice(){
            return price;
        }

        public void setValidDays(int _validday){
            validDays = _validday;
        }

        public int getValidDays(){
            return validDays;
        }

        public void setCreateTime(String _createtime){
            createTime = _createtime;
        }

        public String getCreateTime(){
            return createTime;
        }

        public void setAffectAddress(String _affectAddr){
            affectAddress = _affectAddr;
        }

        public String getAffectAddress(){
            return affectAddress;
        }

        public void setRemainingNum(int _remaningnum){
            remainingNum = _remaningnum;
        }

        public int getRemainingNum(){
            return remainingNum;
        }

        public void setPicInfoPath(String _picInfoPath){
            picInfoPath = _picInfoPath;
        }

        public String getPicInfoPath(){
            return picInfoPath;
        }

        /**
         * Per-lawyer detail for the entry; as an inner class of ECSV it is created with ecsv.new
         * LAWYER() and keeps a reference to that ECSV.
         */
        public class LAWYER{
            private String lawyerName;
            private String lawyerFirm;
            private String lawyerID;
            /**
             * svPrice and svUnit are stored side by side, with no link to the entry's own price
             * field.
             */
            private float svPrice;
            private String svUnit;
            /**
             * lawyerTeam is an int and so reads 0 until set.
             */
            private int lawyerTeam;
            private String imgPath;
            private String goodAt;
            private String welCome;


            public LAWYER(){}

            public void setLawyerName(String _lawyername){
                lawyerName = _lawyername;
            }

            public String getLawyerName(){
                return lawyerName;
            }

            public void setLawyerFirm(String _lawyerfirm){
                lawyerFirm = _lawyerfirm;
            }

            public String getLawyerFirm(){
                return lawyerFirm;
            }

            public void setLawyerID(String _lawyerID){
                lawyerID = _lawyerID;
            }

            public String getLawyerID(){
                return lawyerID;
            }

            public void setSvPrice(float _svprice){
                svPrice = _svprice;
            }

            public float getSvPrice(){
                return svPrice;
            }

            public void setSvUnit(String _svunit){
                svUnit = _svunit;
            }

            public String getSvUnit(){
                return svUnit;
            }

            public void setLawyerTeam(int _lawyerteam){
                lawyerTeam = _lawyerteam;
            }

            public int getLawyerTeam(){
                return lawyerTeam;
            }

            public void setImgPath(String _imgpath){
                imgPath = _imgpath;
            }

            public String getImgPath(){
                return imgPath;
            }

            public void setGoodAt(String _goodat){
                goodAt = _goodat;
            }

            public String getGoodAt(){
                return goodAt;
            }

            public void setWelCome(String _welcome){
                welCome = _welcome;
            }

            public String getWelCome(){
                return welCome;
            }
        }

        /**
         * A user linked to the entry, created with ecsv.new USER(); its validTime and isExpired
         * are its own values, separate from the entry's fields of the same names.
         */
        public class USER{
            private String userPhone;
            private String userID;
            private String validTime;
            /**
             * textFlag and phoneFlag read 0 until set; this class gives them no other meaning or
             * range.
             */
            private int textFlag;
            private int phoneFlag;
            private int isExpired = 0; //1过期，0有效

            public USER(){}

            public void setUserPhone(String _userphone){
                userPhone = _userphone;
            }

            public String getUserPhone(){
                return userPhone;
            }

            public void setUserID(String _userid){
                userID = _userid;
            }

            public String getUserID(){
                return userID;
            }

            public void setValidTime(String _validtime){
                validTime = _validtime;
            }

            public String getValidTime(){
                return validTime;
            }

            public void setTextFlag(int _textflag){
                textFlag = _textflag;
            }

            public int getTextFlag(){
                return textFlag;
            }

            public void setPhoneFlag(int _phoneflag){
                phoneFlag = _phoneflag;
            }

            public int getPhoneFlag(){
                return phoneFlag;
            }

            public void setIsExpired(int _isExpired){
                isExpired = _isExpired;
            }

            public int getIsExpired(){
                return isExpired;
            }
        }

        /**
         * An activity attached to the entry, created with ecsv.new ACT(); all five fields are
         * strings, actValue included, so any number in it must be parsed by the reader.
         */
        public class ACT{
            private String actName;
            private String actDes;
            private String actType;
            private String actValue;
            private String actImg;


            public ACT(){}

            public void setActName(String _actname){
                actName = _actname;
            }

            public String getActName(){
                return actName;
            }

            public void setActType(String _acttype){
                actType = _acttype;
            }

            public String getActType(){
                return actType;
            }

            public void setActValue(String _actvalue){
                actValue = _actvalue;
            }

            public String getActValue(){
                return actValue;
            }

            public void setActImg(String _actimg){
                actImg = _actimg;
            }

            public String getActImg(){
                return actImg;
            }

            public String getActDes(){
                return actDes;
            }

            public void setActDes(String _actdes){
                actDes = _actdes;
            }
        }
    }

}
