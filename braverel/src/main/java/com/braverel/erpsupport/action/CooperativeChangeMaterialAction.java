/*
 * Serves the pages for change-material adjustment documents: listing them, opening the create
 * form, showing one, and saving a new one and importing it into the ERP. Request values are bound
 * into inventoryAdjustMain, inventoryCode and detailId. Each handler reads them, calls the
 * change-material or ERP data service, and leaves its results in inherited fields such as pages,
 * ledgerList or ajaxResultMap before returning a result name. Saving runs in a fixed order:
 * validMessage filters the detail rows, a document number is assigned if absent, the record is
 * stored, and only a stored record is imported.
 */
package com.braverel.erpsupport.action;

import com.braverel.db.model.ErpCurrentStock;
import com.braverel.db.model.ErpInventory;
import com.braverel.erpsupport.model.po.TInventoryAdjustDetails;
import com.braverel.erpsupport.model.po.TInventoryAdjustMain;
import com.braverel.erpsupport.model.po.TInventoryAdjustResult;
import com.braverel.erpsupport.service.ICooperativeChangeMaterialService;
import com.braverel.service.IErpDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class CooperativeChangeMaterialAction extends CooperativeBaseAction {

    private static final long serialVersionUID = 1L;
    
    @Autowired
    private IErpDataService erpDataService;

    private TInventoryAdjustMain inventoryAdjustMain;

    private String inventoryCode;

    /**
     * Id of the detail row that deleteDetails removes.
     */
    private Integer detailId;

    @Autowired
    private ICooperativeChangeMaterialService cooperativeChangeMaterialService;

    @Override
    public String execute() throws Exception {
        ledgerList = cooperativeWorkService.findLedger();
        pages = cooperativeChangeMaterialService.findInventroyAdjuestList(new TInventoryAdjustMain(),getSessionUser(),pageNo,pageSize);
        return "list";
    }

    public String findChangeMaterialList() throws Exception {
        ledgerList = cooperativeWorkService.findLedger();
        // When no filter is bound, an empty criteria object is passed, so the listing comes back
        // unfiltered instead of failing on null.
        if (inventoryAdjustMain == null) {
            pages = cooperativeChangeMaterialService.findInventroyAdjuestList(new TInventoryAdjustMain(),
                    getSessionUser(),pageNo,pageSize);
            return "list";
        }
        pages = cooperativeChangeMaterialService.findInventroyAdjuestList(inventoryAdjustMain,getSessionUser(),pageNo,pageSize);
        return "list";
    }

    public String toAddPage() throws Exception {
        ledgerList = cooperativeWorkService.findLedger();
        // Only a non-empty document number loads an existing document into the form. Otherwise the
        // bound object, which may be null, is shown as the create form.
        if (inventoryAdjustMain != null && inventoryAdjustMain.getCogobuyTVCode() != null
                && !"".equals(inventoryAdjustMain.getCogobuyTVCode())) {
            inventoryAdjustMain = cooperativeChangeMaterialService.getInventroyAdjuestByNo(inventoryAdjustMain,getSessionUser());
        }
        return "create";
    }

    /**
     * Writes a plain-text reply that is read by its prefix. It writes errorcogobuy_ plus a message
     * when validation or saving fails. It writes success_ plus the document number on success. It
     * writes errorerp_ plus the number and the ERP message when the import does not report normal.
     * Exceptions from the service propagate to the caller.
     */
    public void createInventroyAdjuest() throws Exception {
        // Validation must come first because, besides checking, it drops incomplete detail rows
        // and renumbers the rest, so only those rows are saved.
        String validResult = validMessage(inventoryAdjustMain);
        if (!"".equals(validResult)) {
            response.getWriter().print("errorcogobuy_" + validResult);
            return;
        }
        if (inventoryAdjustMain.getCogobuyTVCode() == null || "".equals(inventoryAdjustMain.getCogobuyTVCode())) {
            inventoryAdjustMain.setCogobuyTVCode(cooperativeChangeMaterialService.createCogobuyNo());
        }
        cooperativeChangeMaterialService.createInventroyAdjuest(inventoryAdjustMain,getSessionUser());
        // A null id after saving is treated as a failed insert, and the import is skipped so an
        // unsaved document is never sent to the ERP.
        if (inventoryAdjustMain.getId() == null) {
            response.getWriter().print("errorcogobuy_数据保存失败.");
            return;
        }
        TInventoryAdjustResult inventoryAdjustResult = cooperativeChangeMaterialService.importInventroyAdjuest(inventoryAdjustMain,getSessionUser());
        if (inventoryAdjustResult != null) {
            // Only the exact value normal counts as success. Any other result, including null, is
            // reported with the ERP's message.
            if ("normal".equals(inventoryAdjustResult.getExecResult())) {
                response.getWriter().print("success_" + inventoryAdjustMain.getCogobuyTVCode());
            } else {
                response.getWriter().print("errorerp_" + inventoryAdjustMain.getCogobuyTVCode() + "_" + inventoryAdjustResult.getExecMsg());
            }
        } else {
            response.getWriter().print("errorerp_" + inventoryAdjustMain.getCogobuyTVCode() + "_" + "数据导入ERP异常，请稍后重试.");
        }
    }

    // 导入ERP
    public String importInventroyAdjuest() {
        // Re-imports the bound document. The map always ends up with one execResult entry: the
        // exception object itself if the call threw, the service's message, or a fixed text when
        // the service returned null.
        ajaxResultMap = new HashMap<>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        TInventoryAdjustResult inventoryAdjustResult = null;
        try {
            inventoryAdjustResult = cooperativeChangeMaterialService.importInventroyAdjuest(inventoryAdjustMain,getSessionUser());
        } catch (Exception e) {
            ajaxResultMap.put("execResult", e);
            return "success";
        }
        if (inventoryAdjustResult != null) {
            ajaxResultMap.put("execResult", inventoryAdjustResult.getExecMsg());
        } else {
            ajaxResultMap.put("execResult", "导入异常.");
        }
        return "success";
    }

    // 删除明细
    public String deleteDetails() {
        // Puts success or a fixed retry text under execResult. The exception is printed and not
        // rethrown.
        ajaxResultMap = new HashMap<>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        try {
            cooperativeChangeMaterialService.deleteInventoryAdjustDetailsById(detailId);
            ajaxResultMap.put("execResult", "success");
        } catch (Exception e) {
            e.printStackTrace();
            ajaxResultMap.put("execResult", "删除异常，请稍后重试.");
        }
        return "success";
    }

    public String show() throws Exception {
        // Unlike toAddPage, this loads without first checking for a document number.
        inventoryAdjustMain = cooperativeChangeMaterialService.getInventroyAdjuestByNo(inventoryAdjustMain,getSessionUser());
        return "show";
    }

    /**
     * Returns an empty string when the document is valid; otherwise it returns the message of the
     * first failing check. The header fields are tested for null or empty in this order: u8ledger,
     * outcWhCode, incWhCode, docDate, personCode, erpMaker.
     */
    public String validMessage(TInventoryAdjustMain inventoryAdjustMain) {
        if (inventoryAdjustMain == null) {
            return "未获取到关键信息.";
        }
        if (inventoryAdjustMain.getU8ledger() == null || "".equals(inventoryAdjustMain.getU8ledger())) {
            return "未选择账套.";
        }
        if (inventoryAdjustMain.getOutcWhCode() == null || "".equals(inventoryAdjustMain.getOutcWhCode())) {
            return "未选择出库仓库.";
        }
        if (inventoryAdjustMain.getIncWhCode() == null || "".equals(inventoryAdjustMain.getIncWhCode())) {
            return "未选择入库仓库.";
        }
        if (inventoryAdjustMain.getDocDate() == null || "".equals(inventoryAdjustMain.getDocDate())) {
            return "未输入日期.";
        }
        if (inventoryAdjustMain.getPersonCode() == null || "".equals(inventoryAdjustMain.getPersonCode())) {
            return "未输入业务员.";
        }
        if (inventoryAdjustMain.getErpMaker() == null || "".equals(inventoryAdjustMain.getErpMaker())) {
            return "未输入制单人.";
        }
        if (inventoryAdjustMain.getInventoryAdjustDetails() == null
                || inventoryAdjustMain.getInventoryAdjustDetails().size() == 0) {
            return "未提供替代料相关明细";
        } else {
            List<TInventoryAdjustDetails> inventoryAdjustDetails = inventoryAdjustMain.getInventoryAdjustDetails();
            List<TInventoryAdjustDetails> inventoryAdjustDetailsTmp = new ArrayList<>();
            // Keeps only rows with non-empty batches and item codes on both sides and a non-null
            // quantity, numbering the kept rows from 0. For example, given rows A, B and C where B
            // lacks incBatch, A becomes row 0 and C becomes row 1, and B is dropped without a
            // message.
            int rowNo = 0;
            for (TInventoryAdjustDetails tInventoryAdjustDetails : inventoryAdjustDetails) {
                if (tInventoryAdjustDetails != null && tInventoryAdjustDetails.getIncBatch() != null
                        && tInventoryAdjustDetails.getIncInvCode() != null
                        && tInventoryAdjustDetails.getOutcBatch() != null
                        && tInventoryAdjustDetails.getOutcInvCode() != null
                        && !"".equals(tInventoryAdjustDetails.getIncBatch()) && !"".equals(tInventoryAdjustDetails.getIncInvCode())
                        && !"".equals(tInventoryAdjustDetails.getOutcBatch()) && !"".equals(tInventoryAdjustDetails.getOutcInvCode())
                        && tInventoryAdjustDetails.getQuantity() != null) {
                    tInventoryAdjustDetails.setRowNo(rowNo);
                    inventoryAdjustDetailsTmp.add(tInventoryAdjustDetails);
                    rowNo++;
                }
            }
            if (inventoryAdjustDetailsTmp.size() == 0) {
                return "未提供替代料相关明细";
            }
            // Replaces the caller's list, so the saved document holds only the kept rows. When no
            // row is kept, the method returns the same message as for an empty list.
            inventoryAdjustMain.setInventoryAdjustDetails(inventoryAdjustDetailsTmp);
        }
        return "";
    }
    
    public String findInventoryList() throws Exception {
        ajaxResultMap = new HashMap<>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // Requires inventoryAdjustMain to be bound with u8ledger and outcWhCode; if it is null,
        // this line throws.
        List<ErpInventory> list = erpDataService.findInventorystockList(inventoryAdjustMain.getU8ledger(), inventoryCode, inventoryAdjustMain.getOutcWhCode());
        ajaxResultMap.put("inventoryList", list);
        return "success";
    }
    
    public String findBatchByInventoryCode() throws Exception {
        ajaxResultMap = new HashMap<>();
        response.setContentType("text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // The argument order here is warehouse then item code, which is the reverse of the item
        // lookup in findInventoryList.
        List<ErpCurrentStock> list = erpDataService.findBatchByInventoryCode(inventoryAdjustMain.getU8ledger(), inventoryAdjustMain.getOutcWhCode(), inventoryCode);
        ajaxResultMap.put("erpCurrentStockList", list);
        return "success";
    }
    
    public TInventoryAdjustMain getInventoryAdjustMain() {
        return inventoryAdjustMain;
    }

    public void setInventoryAdjustMain(TInventoryAdjustMain inventoryAdjustMain) {
        this.inventoryAdjustMain = inventoryAdjustMain;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public Integer getDetailId() {
        return detailId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

}
