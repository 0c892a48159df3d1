/*
 * Represents one electricity bill as text fields, plus a boolean paid flag. The fields cover
 * consumer identity, billing unit, month, dates, amount, bill number, prompt-payment details,
 * status, an epoch value and consumed units. Instances come either from the seventeen-argument
 * constructor or from the empty constructor followed by setters. toString joins every field into
 * one line for output.
 */
package in.obvovel.meterreadingapp.dto;

public class ElectricityBill {
    private String consumerName;
    private String consumerNumber;
    private String billUnit;
    private String pc;
    private String billMonth;
    private String billDate;
    private String billAmount;
    private String billPeriod;
    private String billDueDate;
    private String billNumber;
    private String afterDueDate;
    private String promptDate;
    private String promptPayment;
    private String status;
    /**
     * Kept as a separate boolean next to the status String. Nothing here keeps the two in step, so
     * a caller that changes one must update the other itself.
     */
    private boolean paid;
    /**
     * Held as text. No conversion to a number or a time happens in this class, so a caller that
     * sorts or compares by it must parse it first.
     */
    private String epoch;
    private String consumptionUnits;

    /**
     * Leaves every String null and paid false.
     */
    public ElectricityBill() {
    }

    /**
     * Takes sixteen Strings and one boolean by position, with paid as the fifteenth argument.
     * Because the Strings share a type, swapping two adjacent ones compiles silently and corrupts
     * the bill, so match the parameter order exactly. The getters below follow a different order.
     */
    public ElectricityBill(String consumerName, String consumerNumber, String billUnit, String pc, String billMonth, String billDate, String billAmount, String billPeriod, String billDueDate, String billNumber, String afterDueDate, String promptDate, String promptPayment, String status, boolean paid, String epoch, String consumptionUnits) {
        this.consumerName = consumerName;
        this.consumerNumber = consumerNumber;
        this.billUnit = billUnit;
        this.pc = pc;
        this.billMonth = billMonth;
        this.billDate = billDate;
        this.billAmount = billAmount;
        this.billPeriod = billPeriod;
        this.billDueDate = billDueDate;
        this.billNumber = billNumber;
        this.afterDueDate = afterDueDate;
        this.promptDate = promptDate;
        this.promptPayment = promptPayment;
        this.status = status;
        this.paid = paid;
        this.epoch = epoch;
        this.consumptionUnits = consumptionUnits;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getBillUnit() {
        return billUnit;
    }

    public void setBillUnit(String billUnit) {
        this.billUnit = billUnit;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public String getAfterDueDate() {
        return afterDueDate;
    }

    public void setAfterDueDate(String afterDueDate) {
        this.afterDueDate = afterDueDate;
    }

    public String getPromptDate() {
        return promptDate;
    }

    public void setPromptDate(String promptDate) {
        this.promptDate = promptDate;
    }

    public String getPromptPayment() {
        return promptPayment;
    }

    public void setPromptPayment(String promptPayment) {
        this.promptPayment = promptPayment;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getEpoch() {
        return epoch;
    }

    public void setEpoch(String epoch) {
        this.epoch = epoch;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsumptionUnits() {
        return consumptionUnits;
    }

    public void setConsumptionUnits(String consumptionUnits) {
        this.consumptionUnits = consumptionUnits;
    }

    @Override
    public String toString() {
        // Lists all seventeen fields in constructor order. A null field prints as the word null,
        // so an instance built with the empty constructor shows seventeen entries even when only a
        // few were set.
        return "ElectricityBill [consumerName=" + consumerName + ", consumerNumber=" + consumerNumber + ", billUnit="
                + billUnit + ", pc=" + pc + ", billMonth=" + billMonth + ", billDate=" + billDate + ", billAmount="
                + billAmount + ", billPeriod=" + billPeriod + ", billDueDate=" + billDueDate + ", billNumber="
                + billNumber + ", afterDueDate=" + afterDueDate + ", promptDate=" + promptDate + ", promptPayment="
                + promptPayment + ", status=" + status + ", paid=" + paid + ", epoch=" + epoch + ", consumptionUnits="
                + consumptionUnits + "]";
    }



}
